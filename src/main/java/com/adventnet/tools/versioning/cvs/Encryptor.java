/*
 * Maps strings through a fixed 256-entry character substitution table and marks the result with a
 * leading 'A'. The static block fills the table once at class load, in index order.
 * encryptPassword replaces each character with the table entry for its low byte, and
 * decryptPassword strips the 'A' marker and sends the rest back through encryptPassword. Both
 * methods are static and share only the table, which nothing in this class writes after loading,
 * so they need no instance and no call order.
 */
package com.adventnet.tools.versioning.cvs;

public class Encryptor
{
    /**
     * Indexed by a character's low byte, 0 to 255; each entry is the replacement value, also
     * within 0 to 255.
     */
    private static int[] shifts = new int[256];

    static
    {
        // i walks the table from index 0 and every assignment below ends with i++, so an entry's
        // index is its position in this sequence; adding or removing a line shifts every later
        // mapping. Indexes 0x00 through 0x1F map to themselves.
        int i = 0;
        //Unprintable characters...
        while(i < 0x20)
            {shifts[i]=i; i++;}

        //Printable characters
        shifts[i]=(int)'r';i++;
        // Together with the assignment just above, these 95 entries fill indexes 0x20 through
        // 0x7E, each with a printable ASCII character, so printable input stays printable.
        shifts[i]=(int)'x';i++;
        shifts[i]=(int)'5';i++;
        shifts[i]=(int)'O';i++;
        shifts[i]=(int)'`';i++;
        shifts[i]=(int)'m';i++;
        shifts[i]=(int)'H';i++;
        shifts[i]=(int)'l';i++;
        shifts[i]=(int)'F';i++;
        shifts[i]=(int)'@';i++;
        shifts[i]=(int)'L';i++;
        shifts[i]=(int)'C';i++;
        shifts[i]=(int)'t';i++;
        shifts[i]=(int)'J';i++;
        shifts[i]=(int)'D';i++;
        shifts[i]=(int)'W';i++;
        shifts[i]=(int)'o';i++;
        shifts[i]=(int)'4';i++;
        shifts[i]=(int)'K';i++;
        shifts[i]=(int)'w';i++;
        shifts[i]=(int)'1';i++;
        shifts[i]=(int)'\"';i++;
        shifts[i]=(int)'R';i++;
        shifts[i]=(int)'Q';i++;
        shifts[i]=(int)'_';i++;
        shifts[i]=(int)'A';i++;
        shifts[i]=(int)'p';i++;
        shifts[i]=(int)'V';i++;
        shifts[i]=(int)'v';i++;
        shifts[i]=(int)'n';i++;
        shifts[i]=(int)'z';i++;
        shifts[i]=(int)'i';i++;
        shifts[i]=(int)')';i++;
        shifts[i]=(int)'9';i++;
        shifts[i]=(int)'S';i++;
        shifts[i]=(int)'+';i++;
        shifts[i]=(int)'.';i++;
        shifts[i]=(int)'f';i++;
        shifts[i]=(int)'(';i++;
        shifts[i]=(int)'Y';i++;
        shifts[i]=(int)'&';i++;
        shifts[i]=(int)'g';i++;
        shifts[i]=(int)'-';i++;
        shifts[i]=(int)'2';i++;
        shifts[i]=(int)'*';i++;
        shifts[i]=(int)'{';i++;
        shifts[i]=(int)'[';i++;
        shifts[i]=(int)'#';i++;
        shifts[i]=(int)'}';i++;
        shifts[i]=(int)'7';i++;
        shifts[i]=(int)'6';i++;
        shifts[i]=(int)'B';i++;
        shifts[i]=(int)'|';i++;
        shifts[i]=(int)'~';i++;
        shifts[i]=(int)';';i++;
        shifts[i]=(int)'/';i++;
        shifts[i]=(int)'\\';i++;
        shifts[i]=(int)'G';i++;
        shifts[i]=(int)'s';i++;
        shifts[i]=(int)'N';i++;
        shifts[i]=(int)'X';i++;
        shifts[i]=(int)'k';i++;
        shifts[i]=(int)'j';i++;
        shifts[i]=(int)'8';i++;
        shifts[i]=(int)'$';i++;
        shifts[i]=(int)'y';i++;
        shifts[i]=(int)'u';i++;
        shifts[i]=(int)'h';i++;
        shifts[i]=(int)'e';i++;
        shifts[i]=(int)'d';i++;
        shifts[i]=(int)'E';i++;
        shifts[i]=(int)'I';i++;
        shifts[i]=(int)'c';i++;
        shifts[i]=(int)'?';i++;
        shifts[i]=(int)'^';i++;
        shifts[i]=(int)']';i++;
        shifts[i]=(int)'\'';i++;
        shifts[i]=(int)'%';i++;
        shifts[i]=(int)'=';i++;
        shifts[i]=(int)'0';i++;
        shifts[i]=(int)':';i++;
        shifts[i]=(int)'q';i++;
        shifts[i]=(int)' ';i++;
        shifts[i]=(int)'Z';i++;
        shifts[i]=(int)',';i++;
        shifts[i]=(int)'b';i++;
        shifts[i]=(int)'<';i++;
        shifts[i]=(int)'3';i++;
        shifts[i]=(int)'!';i++;
        shifts[i]=(int)'a';i++;
        shifts[i]=(int)'>';i++;
        shifts[i]=(int)'M';i++;
        shifts[i]=(int)'T';i++;
        shifts[i]=(int)'P';i++;
        shifts[i]=(int)'U';i++;

        //Remaining characters (0x7f - 0xff)
        shifts[i]=223;i++;
        // Together with the line above, these 129 entries fill indexes 0x7F through 0xFF with
        // values from 127 to 255, leaving i at 256 and the table complete.
        shifts[i]=225;i++;
        shifts[i]=216;i++;
        shifts[i]=187;i++;
        shifts[i]=166;i++;
        shifts[i]=229;i++;
        shifts[i]=189;i++;
        shifts[i]=222;i++;
        shifts[i]=188;i++;
        shifts[i]=141;i++;
        shifts[i]=249;i++;
        shifts[i]=148;i++;
        shifts[i]=200;i++;
        shifts[i]=184;i++;
        shifts[i]=136;i++;
        shifts[i]=248;i++;
        shifts[i]=190;i++;
        shifts[i]=199;i++;
        shifts[i]=170;i++;
        shifts[i]=181;i++;
        shifts[i]=204;i++;
        shifts[i]=138;i++;
        shifts[i]=232;i++;
        shifts[i]=218;i++;
        shifts[i]=183;i++;
        shifts[i]=255;i++;
        shifts[i]=234;i++;
        shifts[i]=220;i++;
        shifts[i]=247;i++;
        shifts[i]=213;i++;
        shifts[i]=203;i++;
        shifts[i]=226;i++;
        shifts[i]=193;i++;
        shifts[i]=174;i++;
        shifts[i]=172;i++;
        shifts[i]=228;i++;
        shifts[i]=252;i++;
        shifts[i]=217;i++;
        shifts[i]=201;i++;
        shifts[i]=131;i++;
        shifts[i]=230;i++;
        shifts[i]=197;i++;
        shifts[i]=211;i++;
        shifts[i]=145;i++;
        shifts[i]=238;i++;
        shifts[i]=161;i++;
        shifts[i]=179;i++;
        shifts[i]=160;i++;
        shifts[i]=212;i++;
        shifts[i]=207;i++;
        shifts[i]=221;i++;
        shifts[i]=254;i++;
        shifts[i]=173;i++;
        shifts[i]=202;i++;
        shifts[i]=146;i++;
        shifts[i]=224;i++;
        shifts[i]=151;i++;
        shifts[i]=140;i++;
        shifts[i]=196;i++;
        shifts[i]=205;i++;
        shifts[i]=130;i++;
        shifts[i]=135;i++;
        shifts[i]=133;i++;
        shifts[i]=143;i++;
        shifts[i]=246;i++;
        shifts[i]=192;i++;
        shifts[i]=159;i++;
        shifts[i]=244;i++;
        shifts[i]=239;i++;
        shifts[i]=185;i++;
        shifts[i]=168;i++;
        shifts[i]=215;i++;
        shifts[i]=144;i++;
        shifts[i]=139;i++;
        shifts[i]=165;i++;
        shifts[i]=180;i++;
        shifts[i]=157;i++;
        shifts[i]=147;i++;
        shifts[i]=186;i++;
        shifts[i]=214;i++;
        shifts[i]=176;i++;
        shifts[i]=227;i++;
        shifts[i]=231;i++;
        shifts[i]=219;i++;
        shifts[i]=169;i++;
        shifts[i]=175;i++;
        shifts[i]=156;i++;
        shifts[i]=206;i++;
        shifts[i]=198;i++;
        shifts[i]=129;i++;
        shifts[i]=164;i++;
        shifts[i]=150;i++;
        shifts[i]=210;i++;
        shifts[i]=154;i++;
        shifts[i]=177;i++;
        shifts[i]=134;i++;
        shifts[i]=127;i++;
        shifts[i]=182;i++;
        shifts[i]=128;i++;
        shifts[i]=158;i++;
        shifts[i]=208;i++;
        shifts[i]=162;i++;
        shifts[i]=132;i++;
        shifts[i]=167;i++;
        shifts[i]=209;i++;
        shifts[i]=149;i++;
        shifts[i]=241;i++;
        shifts[i]=153;i++;
        shifts[i]=251;i++;
        shifts[i]=237;i++;
        shifts[i]=236;i++;
        shifts[i]=171;i++;
        shifts[i]=195;i++;
        shifts[i]=243;i++;
        shifts[i]=233;i++;
        shifts[i]=253;i++;
        shifts[i]=240;i++;
        shifts[i]=194;i++;
        shifts[i]=250;i++;
        shifts[i]=191;i++;
        shifts[i]=155;i++;
        shifts[i]=142;i++;
        shifts[i]=137;i++;
        shifts[i]=245;i++;
        shifts[i]=235;i++;
        shifts[i]=163;i++;
        shifts[i]=242;i++;
        shifts[i]=178;i++;
        shifts[i]=152;i++;
    }

    /**
     * Strips the 'A' marker and maps the remaining characters through encryptPassword, whose own
     * new 'A' prefix substring(1) then removes; for input "A" followed by x, the result is x
     * passed once through the table, the same length as x.
     */
    public static String decryptPassword(String password)
    {
        // Null, the literal text "null", empty and whitespace-only input all give the empty
        // string; this also guarantees that charAt(0) below has a character to read.
        if(password == null || password.equals("null") || password.trim().equals("") )
			return "";
        // the substitution table is its own inverse, so decrypting re-applies it
        if( password.charAt(0) == 'A')
            return encryptPassword(password.substring(1)).substring(1);
        // Reached only when the first character is not 'A', so such input yields null rather than
        // the empty string.
        return null;
    }

    /**
     * Builds "A" followed by one mapped character per input character, so the output is always one
     * longer than the input and an empty string gives just "A". A null argument throws
     * NullPointerException at password.length().
     */
    public static String encryptPassword(String password)
    {
        if( 65 == 65)    // password encryption always takes place
        {
            StringBuffer sb = new StringBuffer("A");
            for(int i=0; i < password.length(); i++)
            {
                char cur = password.charAt(i);
                // Only the low 8 bits of cur choose the entry, so characters above 0xFF share
                // entries with their low byte. Casting the entry through byte sign-extends values
                // 128 to 255 into chars 0xFF80 to 0xFFFF, e.g. 223 becomes 0xFFDF; the &0xFF on a
                // later pass masks such chars back to indexes 128 to 255.
                sb.append((char)(byte)(shifts[cur&0x000000FF]&0x000000FF));
            }
            return sb.toString();
        }
        else
            return null;
    }

}
