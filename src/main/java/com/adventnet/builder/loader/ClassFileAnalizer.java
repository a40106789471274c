package com.adventnet.builder.loader;

import java.io.ByteArrayInputStream;
import java.io.DataInput;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.Arrays;

/**
 * A class used to analyze and retrieve the information from a
 * class file.
 */

public class ClassFileAnalizer
{
    private static final String[] mapping = { // No I18N
                        "",                                 // 0 // No I18N
                        "UTF8",                             // 1 // No I18N
                        "",                                 // 2 // No I18N
                        "Integer",                          // 3 // No I18N
                        "Float",                            // 4 // No I18N
                        "Long",                             // 5 // No I18N
                        "Double",                           // 6 // No I18N
                        "Class",                            // 7 // No I18N
                        "String",                           // 8 // No I18N
                        "Field",                            // 9 // No I18N
                        "Method",                           // 10 // No I18N
                        "Interface",                        // 11 // No I18N
                        "NameAndType"                       // 12 // No I18N
                      };

    private static final boolean debug = false;

    private static final void debug(String msg)
    {
        if(debug)
        {
            System.out.println(msg);
        }
    }

    /**
     * Skips the entry of a constant-pool tag that Java 7 and later added (15-20).
     *
     * @return false for any other tag
     */
    private static boolean skipLaterConstant(DataInput rIn, int cptag) throws IOException
    {
        switch(cptag)
        {
            case 15 : // MethodHandle
                rIn.skipBytes(3);
                return true;
            case 16 : // MethodType
            case 19 : // Module
            case 20 : // Package
                rIn.skipBytes(2);
                return true;
            case 17 : // Dynamic
            case 18 : // InvokeDynamic
                rIn.skipBytes(4);
                return true;
        }
        return false;
    }

    /**
     * Analyze the specified class file and returns the classname
     * definded for the specified class file.
     *
     * @param classFile the class file to be analyzed
     * @return the classname definded in the class file
     * @exception IOException if there is a problem with retreiving information
     */

    public static String getClassName(String classFile)
                                                   throws IOException
    {
        RandomAccessFile rIn = null;
        try
        {
            rIn = new RandomAccessFile(classFile,"r"); // No I18N
            int mm = rIn.readInt();
            if(mm != 0xCAFEBABE)
            {
                throw new IOException("Mad Magic Number. Class file may be corrupted"); // No I18N
            }

            // Skip minor and major version
            rIn.skipBytes(4);

            int cpCount = rIn.readUnsignedShort(); // Constant Pool Count
            long cp[] = new long[cpCount - 1];


            for(int i = 0;i<cp.length;i++)
            {
                cp[i] = rIn.getFilePointer();
                int cptag = rIn.readUnsignedByte();
                switch(cptag)
                {
                    case 1 : // UTF
                             int lengthOfutfNameEntry = rIn.readUnsignedShort();
                             rIn.skipBytes(lengthOfutfNameEntry);
                             break;
                    case 3 : // Integer
                    case 4 : // Float
                            rIn.skipBytes(4);
                        break;
                    case 5 : // Long
                    case 6 : // Double
                            rIn.skipBytes(8);
                            i++;
                        break;
                    case 7 : // Class
                          rIn.skipBytes(2);
                        break;
                    case 8 : // String
                        rIn.skipBytes(2);
                        break;
                    case 9 : // Field
                    case 10 : // Method
                    case 11 : // Interface
                            rIn.skipBytes(4); // name and type
                        break;
                    case 12 : // NameAndType
                            rIn.skipBytes(4); // Name and Type
                        break;
                    default :
                            if (skipLaterConstant(rIn, cptag))
                                break;
                            throw new IOException(
                                    new StringBuffer().append(" Got illegal value ") // No I18N
                                                      .append(cptag)
                                                      .append(" for contant pool tag. ") // No I18N
                                                      .append("Class file ") // No I18N
                                                      .append(" could be corrupted.") // No I18N
                                                      .toString()
                                                );

                }
            }

            // Skip access flags . short
            rIn.skipBytes(2);
            int thisClassIndex = rIn.readUnsignedShort();
            rIn.seek(cp[thisClassIndex-1]);
            rIn.skipBytes(1);

            int nameIndex = rIn.readUnsignedShort();
            rIn.seek(cp[nameIndex - 1]);
            rIn.skipBytes(1);

            return rIn.readUTF().replace('/','.');    // No I18N
        }
        finally
        {
            if(rIn != null)
            {
                try
                {
                    rIn.close();
                }
                catch(IOException e)
                {
                    // Ignored
                }
            }
        }
    }

    /**
     * Analyze the class contained in the specified byte array and returns
     * the classname defined for the specified array.
     *
     * @param classAsByteArray the class in the form of byte array to be analyzed
     * @return the classname defined in the class
     * @exception IOException if there is a problem with retreiving information
     */

    public static String getClassName(byte[] classAsByteArray) throws IOException
    {
        CustomByteArrayInputStream baIn = new CustomByteArrayInputStream(classAsByteArray);

        DataInputStream rIn = new DataInputStream(baIn);

        try
        {
            int mm = rIn.readInt();
            if(mm != 0xCAFEBABE)
            {
                throw new IOException("Mad Magic Number. Class file may be corrupted"); // No I18N
            }

            // Skip minor and major version
            rIn.skipBytes(4);

            int cpCount = rIn.readUnsignedShort(); // Constant Pool Count
            long cp[] = new long[cpCount - 1];


            for(int i = 0;i<cp.length;i++)
            {
                cp[i] = baIn.getPosition();
                int cptag = rIn.readUnsignedByte();
                switch(cptag)
                {
                    case 1 : // UTF
                             int lengthOfutfNameEntry = rIn.readUnsignedShort();
                             rIn.skipBytes(lengthOfutfNameEntry);
                             break;
                    case 3 : // Integer
                    case 4 : // Float
                            rIn.skipBytes(4);
                        break;
                    case 5 : // Long
                    case 6 : // Double
                            rIn.skipBytes(8);
                            i++;
                        break;
                    case 7 : // Class
                          rIn.skipBytes(2);
                        break;
                    case 8 : // String
                        rIn.skipBytes(2);
                        break;
                    case 9 : // Field
                    case 10 : // Method
                    case 11 : // Interface
                            rIn.skipBytes(4); // name and type
                        break;
                    case 12 : // NameAndType
                            rIn.skipBytes(4); // Name and Type
                        break;
                    default :
                        if (skipLaterConstant(rIn, cptag))
                            break;
                        throw new IOException(
                                    new StringBuffer().append(" Got illegal value ") // No I18N
                                                      .append(cptag)
                                                      .append(" for contant pool tag. ") // No I18N
                                                      .append("Class file ") // No I18N
                                                      .append(" could be corrupted.") // No I18N
                                                      .toString()
                                             );

                }
            }

            // Skip access flags . short
            rIn.skipBytes(2);
            int thisClassIndex = rIn.readUnsignedShort();
            rIn.reset();
            rIn.skipBytes((int) cp[thisClassIndex-1]);
            rIn.skipBytes(1);

            int nameIndex = rIn.readUnsignedShort();
            rIn.reset();
            rIn.skipBytes((int) cp[nameIndex - 1]);
            rIn.skipBytes(1);

            return rIn.readUTF().replace('/','.');
        }
        finally
        {
            if(rIn != null)
            {
                try
                {
                    rIn.close();
                }
                catch(IOException e)
                {
                    // Ignored
                }
            }
        }

    }

    public static String[] getClassesUsed( String classFile,
                                           boolean asDot
                                       ) throws IOException
    {
      RandomAccessFile rIn = null;
      try
      {
           rIn = new RandomAccessFile(classFile,"r"); // No I18N
           byte[] cf = new byte[(int)rIn.length()];
           rIn.readFully(cf);
           return getClassesUsed(cf,asDot);
      }
      finally
      {
            if(rIn != null)
            {
                try
                {
                    rIn.close();
                }
                catch(IOException e)
                {
                    // Ignored
                }
            }
      }

    }

    public static String[] getClassesUsed( byte[] classsAsByteArray,
                                           boolean asDot
                                         ) throws IOException
    {
      CustomByteArrayInputStream baIn = new CustomByteArrayInputStream(classsAsByteArray);

      DataInputStream rIn = new DataInputStream(baIn);

      try
      {
          int mm = rIn.readInt();
          if(mm != 0xCAFEBABE)
          {
              throw new IOException("Mad Magic Number. Class file may be corrupted"); // No I18N
          }
          // Skip minor and major version
          rIn.skipBytes(4);

          int cpCount = rIn.readUnsignedShort(); // Constant Pool Count
          long cp[] = new long[cpCount - 1];

          int[] indexs = new int[cp.length];
          Arrays.fill(indexs,-1);

          int numOfClass = 0;

          for(int i = 0;i<cp.length;i++)
          {
              cp[i] = baIn.getPosition();
              int cptag = rIn.readUnsignedByte();
              switch(cptag)
              {
                  case 1 : // UTF
                           int lengthOfutfNameEntry = rIn.readUnsignedShort();
                           rIn.skipBytes(lengthOfutfNameEntry);
                           break;
                  case 3 : // Integer
                  case 4 : // Float
                          rIn.skipBytes(4);
                      break;
                  case 5 : // Long
                  case 6 : // Double
                          rIn.skipBytes(8);
                          i++;
                      break;
                  case 7 : // Class
                          numOfClass++;
                          int index = rIn.readUnsignedShort();
                          indexs[i] = index;
                      break;
                  case 8 : // String
                      rIn.skipBytes(2);
                      break;
                  case 9 : // Field
                  case 10 : // Method
                  case 11 : // Interface
                          rIn.skipBytes(4); // name and type
                      break;
                  case 12 : // NameAndType
                          rIn.skipBytes(4); // Name and Type
                      break;
                  default :
                      if (skipLaterConstant(rIn, cptag))
                          break;
                      throw new IOException(
                                  new StringBuffer().append(" Got illegal value ") // No I18N
                                                    .append(cptag)
                                                    .append(" for contant pool tag. ") // No I18N
                                                    .append("Class file ") // No I18N
                                                    .append(" could be corrupted.") // No I18N
                                                    .toString()
                                           );

              }
          }

          String[] classesUsed = new String[numOfClass];
          int c = 0;

          for(int j =0;j < indexs.length;j++)
          {
              if(indexs[j] > 0)
              {
                  rIn.reset();
                  rIn.skipBytes((int) cp[indexs[j]-1]);
                  rIn.skipBytes(1);
                  classesUsed[c] = rIn.readUTF();
                  if(asDot)
                  {
                    classesUsed[c] = classesUsed[c].replace('/','.'); // No I18N
                  }
                  c++;
              }
          }
          return classesUsed;
          }
          finally
          {
              if(rIn != null)
              {
                  try
                  {
                      rIn.close();
                  }
                  catch(IOException e)
                  {
                      // Ignored
                  }
              }
          }
    }

    /**
     * Main method.
     *
     * @param args the command line arguments
     * @exception IOException if there is a problem with retreiving information
     */

    public static void main(String args[]) throws IOException
    {
        testMain(args);
    }

    public static void testMain(String args[]) throws IOException
    {
      if(args.length != 1)
      {
          System.err.println(" Usage : java ClassFileAnalizer <.class file>"); // No I18N
          System.exit(-1);
      }
      System.out.println(" Class(File) : "+getClassName(args[0])); // No I18N
      RandomAccessFile rIn = new RandomAccessFile(args[0],"r"); // No I18N
      byte[] cf = new byte[(int)rIn.length()];
      rIn.readFully(cf);
      System.out.println(" Class(Array) : "+getClassName(cf)); // No I18N


      System.out.println(" ClassesUsed(Array) : "); // No I18N
      String[] cu =  getClassesUsed(cf,false);
        for(int k =0;k<cu.length;k++)
        {
            System.out.println(k+" "+cu[k]);
        }
    }
    private static class CustomByteArrayInputStream extends ByteArrayInputStream
    {
        CustomByteArrayInputStream(byte[] classsAsByteArray)
        {
            super(classsAsByteArray);
        }
        public int getPosition()
        {
            return pos;
        }
    }
}
