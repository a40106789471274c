package com.adventnet.builder.builderparser.visitor;

import com.adventnet.builder.builderparser.ASTBuilderCode;
import com.adventnet.builder.builderparser.ASTMethod;
import com.adventnet.builder.builderparser.JavaParserConstants;
import com.adventnet.builder.builderparser.SpecialNode;
import com.adventnet.builder.builderparser.Token;

import java.io.PrintStream;
import java.io.PrintWriter;

/**
 * This class contains helper functions for use by the visitors. 
 */

public final class VisitorHelper implements JavaParserConstants{

    private VisitorHelper(){
        
    }
    
    // Begin_ and End_ tag defaults
    public static final String prefixStart = "//<Begin_";
    public static final String prefixClassStart = "//<Begin__class_";
    public static final String prefixEnd = ">";

    public static final String suffixStart = "//<End_";
    public static final String suffixClassStart = "//<End__class_";
    public static final String suffixEnd = ">";

    public static final String VAR_INDENT = "\n\t";
    public static final String VAR_TAG = "Variable_Declarations";
    public static final String VAR_PREFIX = getPrefix(VAR_TAG);
    public static final String VAR_SUFFIX = getSuffix(VAR_TAG);
    // end of Begin_ and End_ tag defaults.

    public static final void addBuilderCodeTags( ASTMethod node, String beginTag, String endTag, String indent ){

        // This method adds the BuilderCode tags (begin and end tag pairs) to the methods.
        // If body has only one child which is a BuilderCode node, then begin and end nodes are 
        // changed appropriately.
        // If body has more than one child, then:
        // The begin tag is appended to the first "{" token after methodNode.begin.
        // Similarly, the end tag is printed before the "}" which is pointed to by methodNode.end.

        if( node.jjtGetChild( 0 ).jjtGetNumChildren() == 1 ){
            // A body whose only child is a builder code block already has its tags, so only the
            // signature inside them is corrected.
            ASTBuilderCode bcnode = (ASTBuilderCode)node.jjtGetChild( 0 ).jjtGetChild( 0 );
            checkAndChangeBuilderCode( bcnode, node.signature, beginTag, endTag );
            return;
        }

        // Scans forward from node.begin to the first "{" token, so one must follow node.begin in
        // the token chain. The begin tag is appended to that brace's image.
        Token tcurrent = node.begin;
        while( tcurrent.kind != LBRACE ){
            tcurrent = tcurrent.next;
        }
        tcurrent.image += indent + beginTag;

        // Taken from the closing brace before its image is changed. The indent is "\n" plus spaces
        // up to the brace's column, so the "}" keeps its column after the end tag is put in front
        // of it.
        String indentFromLast = VisitorHelper.getIndent( node.end );
        tcurrent = node.end;
        tcurrent.image = indent + endTag + indentFromLast + tcurrent.image;

    }

    public static final String addUnicodeEscapes(String str){
        String retStr = "";
        for(int i=0; i<str.length(); i++){
            char ch = str.charAt(i);
            if((ch<32||ch>126)&&(ch!='\t'&&ch!='\n'&&ch!='\r'&&ch!='\f')){
                String tempStr="0000";
                tempStr += Integer.toString(ch, 16);
                retStr+="\\u"+tempStr.substring(tempStr.length()-4, tempStr.length());
            }
            else{
                retStr+=ch;
            }
        }
        return retStr;
    }

    /**
     * The begin token's image holds the whole block text, from the begin tag to the end tag. It
     * must start with prefix and end with suffix. Returns false if either end had to be rewritten.
     */
    public static final boolean checkAndChangeBuilderCode( ASTBuilderCode node, String signature, String prefix, String suffix ){
        // This method changes the signature given in middle parts of the
        // begin and end tags.

        // First we check for the prefix tag
        String pArgs = node.begin.image;
        boolean flag = true;
        if( !pArgs.startsWith( prefix ) ){
            // The Begin tag is different from what is expected.
            System.err.println( "\n***** Parser: Bad signature specified in the Begin Tag for node " + signature );
            System.err.println( "The signature is wrongly given as " + getIDString( node ) );
            flag = false;
            // Everything up to and including the first ">" is replaced by the expected begin tag.
            pArgs = prefix + pArgs.substring( pArgs.indexOf( ">" ) + 1 );
        }

        if( !pArgs.endsWith( suffix ) ){
            // Only the first error is reported, so a bad begin tag does not print a second message
            // for the end tag.
            if( flag ){
                System.err.println( "***** Parser: Bad signature specified in the End Tag for node " + signature );
                System.err.println( "The signature is wrongly given as " + getEndIDString( node ) );
            }
            // Everything from the last "//<End_" onwards is replaced by the expected end tag.
            pArgs = pArgs.substring( 0, pArgs.lastIndexOf( VisitorHelper.suffixStart ) ) + suffix;
            flag = false;
        }
        node.begin.image = pArgs;
        return flag;
    }

    public static final String getAsString( SpecialNode cnode ){
        java.io.StringWriter out = new java.io.StringWriter();
        print( cnode, new java.io.PrintWriter( out ) );
        return out.toString();
    }

    public static String getClassPrefix( String name ){
        return prefixClassStart + name + prefixEnd;
    }

    public static String getClassSuffix( String name ){
        return suffixClassStart + name + suffixEnd;
    }

    public static String getEndIDString( ASTBuilderCode bNode ){
        // Returns the tag embedded in the comments in the block. This is required
        // since we could possibly get error in the signature in the tag
        String str = bNode.begin.image;
        // From the first "//<End_" to the end of the block text.
        return str.substring( str.indexOf( suffixStart ) );
    }

    public static String getIDString( ASTBuilderCode bNode ){
        // Returns the tag embedded in the comments in the block. This is required
        // since we could possibly get error in the signature in the tag
        String str = bNode.begin.image;
        // Up to and including the first ">", i.e. the begin tag as written.
        return str.substring( 0, str.indexOf( ">" ) + 1 );
    }

    /**
     * Returns "\n" plus (beginColumn - 1) spaces, so text that follows starts in the token's
     * column. For beginColumn 5 that is "\n" and four spaces.
     */
    public static final String getIndent( Token token ){
        if( token.beginColumn == 0 ){
            return new String( "\n" );
        }

        char strArray[] = new char[token.beginColumn];
        strArray[0] = '\n';
        for( int i=1; i<token.beginColumn; i++ ){
            strArray[i] = ' ';
        }
        return new String( strArray );
    }

    public static String getPrefix( String idName ){
        return prefixStart + idName + prefixEnd;
    }

    public static String getSuffix( String idName ){
        return suffixStart + idName + suffixEnd;
    }

    public static boolean isNodeEmpty( SpecialNode node ){
        // True when the range holds no tokens, because begin is already the token after end.
        return ( node.begin == node.end.next );
    }

    public static final boolean isOnlyWhiteSpaces( Token token ){
        // Skips special tokens of kinds 1 to 5 (white space and comments)
        Token sToken = token.specialToken;
        while( (sToken != null) && ( ( sToken.kind == 1 ) || 
                                   ( sToken.kind == 3 ) ||
                                   ( sToken.kind == 2 ) ||
                                   ( sToken.kind == 4 ) || 
                                   ( sToken.kind == 5 ) ) ){
            sToken = sToken.specialToken;
        }
        // Also true when the token has no special tokens at all.
        return ( sToken == null );
    }

    public static final void print( SpecialNode sNode, PrintStream out ){
        Token token = sNode.begin;
        // The range runs from begin through end inclusive. end must be reachable from begin
        // through next.
        while( token != sNode.end.next ){
            print( token, out );
            token = token.next;
        }
    }

    public static final void print( SpecialNode sNode, PrintWriter out ){
        Token token = sNode.begin;
        while( token != sNode.end.next ){
            print( token, out );
            token = token.next;
        }
    }

    public static final void print( Token token, PrintStream out ){
        Token sToken = token.specialToken;
        // specialToken links run backwards from the token. The loop walks back to the earliest
        // one, then prints forward through next so comments and white space come out in source
        // order.
        if( sToken != null ){
            while( sToken.specialToken != null ){
                sToken = sToken.specialToken;
            }

            while( sToken != null ){
                out.print( sToken.image );
                sToken = sToken.next;
            }
        }

        out.print( token.image );
    }

    public static final void print( Token token, PrintWriter out ){
        Token sToken = token.specialToken;
        if( sToken != null ){
            while( sToken.specialToken != null ){
                sToken = sToken.specialToken;
            }

            while( sToken != null ){
                out.print( sToken.image );
                sToken = sToken.next;
            }
        }

        out.print( token.image );
    }

    /**
     * Prints from token to the end of the chain, then closes the writer, which cannot be used
     * afterwards.
     */
    public static final void printAll( Token token, PrintWriter out ){
        while( token != null ){
            print( token, out );
            token = token.next;
        }
        out.flush();
        out.close();
    }

}
