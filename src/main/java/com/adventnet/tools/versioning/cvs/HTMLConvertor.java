/*
 * Turns CVS diff text in normal, unified or context format into one HTML page that shows the two
 * revisions side by side in a two-column table, coloring removed, changed and added lines.
 * getColorCodedDiff reads the input line by line in a single pass. Fields carry its state from
 * line to line: DIFF_TYPE and specialDiff come from each "diff" command line, and status is set
 * per change and read by the cell builders to pick colors. For context diffs, hunk lines are
 * buffered and later paired into rows by parseAllString. Because state lives in fields, one
 * instance converts one diff at a time, and getVersionDetails reports on the last conversion.
 */
package com.adventnet.tools.versioning.cvs;

import java.util.Properties;
import java.util.StringTokenizer;

/**
 * <p>Converts CVS diff output (normal, unified and context formats) into color coded HTML.
 */

public class HTMLConvertor {
  /**
   * specialDiff is true for unified and context diffs. contextEnd turns true at a context hunk's
   * "--- n,m ----" line, so later body lines go to the new side. firstFile makes the legend appear
   * only before the first file. All three are reset at the end of getColorCodedDiff.
   */
  private boolean specialDiff = false, contextEnd = false, firstFile = true;
  /**
   * One of "added", "deleted" or "changed"; it keeps its value across lines until the next
   * classified line sets it.
   */
  private String status = "";
  /**
   * DIFF_TYPE is "unified", "context", or "" for a normal diff. versionString and fileString are
   * only written while parsing and are read by getVersionDetails.
   */
  private String DIFF_TYPE = "", versionString = "", fileString = "";

  HTMLConvertor() {
  }

  /**
   * Opens the full-width diff table and its first white row; the caller appends the header cells
   * and closes the row.
   */
  private String addRevisionTags() {
    String align = "<table border=0 cellspacing=0 cellpadding=0 width=\"100%\"";
    align += " align=center>";
    align += "<tr bgcolor=\"#ffffff\">";
    return align;
  }

  private String addRevisionTags(String rev) {
    String align = "<td width=50% align=center><font weight=500 color=";
    align += "\"#3333ff\"><b>" + rev + "</b></font></td>";
    return align;
  }

  /**
   * Classifies one buffered context-diff line by its marker: "+", "-" and "!" set status and drop
   * the marker. The empty string that parseAllString uses as padding gives a blank cell; any other
   * line just loses its first character. isCombo true marks the left cell, which opens the row.
   */
  private String getApropString(String str, boolean isCombo) {

    if (str.startsWith("+")) {
      status = "added";
      return getLocalString(str.substring(1));
    }
    else if (str.startsWith("-")) {
      status = "deleted";
      return getReposString(str.substring(1));
    }
    else if (str.startsWith("!")) {
      status = "changed";
      return getModifiedString(str.substring(1), isCombo);
    }
    else if (str.equals("")) {
      return getGeneralString(str, isCombo);
    }
    else
      return getGeneralString(str.substring(1), isCombo);
  }

  /**
   * Example: "Index: src/Foo.java", "retrieving revision 1.2", "retrieving revision 1.3", then
   * "diff -u ..." produce the heading "Diff for src/Foo.java between 1.2 and 1.3". With only one
   * revision line, the right side is labelled " Local file ".
   */
  public String getColorCodedDiff(String str) {

    StringBuffer sb = new StringBuffer();
    StringTokenizer tokens = new StringTokenizer(str, "\n");
    sb.append(getStartingTags());
    // Counts "retrieving revision" lines for the current file and indexes revs, which has two
    // slots.
    int revision = 0;
    String indexText = "Diff for";
    // Buffers for the old and new halves of the current context hunk; each line is prefixed with a
    // newline until parseAllString pairs them.
    String oldString = "",
        newString = "";
    String[] versionTags = {
        "", ""};
    String[] revs = {
        "", ""};

    while (tokens.hasMoreTokens()) {
      String curToken = tokens.nextToken();
      // A new file begins here, so any pending context hunk of the previous file is flushed first
      // and its rows stay under that file's heading.
      if (curToken.startsWith("Index")) {
        if (DIFF_TYPE.equals("context")) {
          sb.append(parseAllString(oldString, newString));
          newString = "";
          oldString = "";
        }
        indexText += getFileName(curToken) + " between ";
        continue;

      }
      else if (specialDiff == false && curToken.startsWith("---") ||
               (!curToken.startsWith("diff")) &&
               curToken.startsWith("================")) {
        continue;
      }
      else if (curToken.startsWith("RCS")) {
        continue;
      }
      else if (curToken.startsWith("retrieving revision")) {
        revs[revision] = getRevision(curToken);
        revision++;
        continue;
      }
      else if (curToken.startsWith("diff")) {
        if (curToken.indexOf(" -u") != -1) {
          DIFF_TYPE = "unified";
          specialDiff = true;
        }
        else if (curToken.indexOf(" -c") != -1) {
          DIFF_TYPE = "context";
          specialDiff = true;
        }
        else {
          DIFF_TYPE = "";
          specialDiff = false;
        }
        // Two revisions mean two repository versions were compared; otherwise the working file
        // forms the right side.
        if (revision == 2) {
          indexText = indexText + revs[0] + " and " + revs[1];
          versionTags[0] = "Version " + revs[0];
          versionTags[1] = "Version " + revs[1];
        }
        else {
          indexText = indexText + revs[0] + " and Local file";
          versionTags[0] = "Version " + revs[0];
          versionTags[1] = " Local file ";
        }
        setVersionDetails(versionTags[0], versionTags[1]);
        // Reset so that the next file's revisions start again at revs[0].
        revision = 0;
        if (firstFile)
          sb.append(getLegendString(versionTags[0], versionTags[1]));
        sb.append(getIndexString(indexText));
        firstFile = false;
        sb.append(addRevisionTags());
        // Normal diffs get both header cells now. Unified and context diffs add theirs when their
        // file header lines arrive.
        if (specialDiff == false) {
          sb.append(addRevisionTags(versionTags[0]));
          sb.append(addRevisionTags(versionTags[1]) + "</tr>");
        }
        indexText = "Diff for";
      }
      else if (specialDiff && DIFF_TYPE.equals("unified") &&
               curToken.startsWith("---")) {
        // The label gets the field between the first and last tab, e.g. the middle field of "---
        // Foo.java<TAB>x<TAB>1.2". With one tab it takes everything after it, and with no tab both
        // indexes are -1, so the whole line is taken.
        int tabin = curToken.indexOf("\t");
        int lasttab = curToken.lastIndexOf("\t");
        if (lasttab != tabin)
          versionTags[0] = versionTags[0] + " " + curToken.substring(tabin + 1, lasttab);
        else
          versionTags[0] = versionTags[0] + " " + curToken.substring(tabin + 1);
        sb.append(addRevisionTags(versionTags[0]));
      }
      else if (specialDiff && DIFF_TYPE.equals("unified") &&
               curToken.startsWith("+++")) {
        // Same labelling as the "---" case, applied to the new side.
        int tabin = curToken.indexOf("\t");
        int lasttab = curToken.lastIndexOf("\t");
        if (lasttab != tabin)
          versionTags[1] = versionTags[1] + " " + curToken.substring(tabin + 1, lasttab);
        else
          versionTags[1] = versionTags[1] + " " + curToken.substring(tabin + 1);
        sb.append(addRevisionTags(versionTags[1]));
      }
      else if (DIFF_TYPE.equals("context") &&
               curToken.indexOf("***************") != -1) {
        if (oldString.equals("") && newString.equals("")) continue;
        sb.append(parseAllString(oldString, newString));
      }
      else if (specialDiff && DIFF_TYPE.equals("context") &&
               curToken.startsWith("---")) {
        // A line such as "--- 5,9 ----" gives the new-side range: substring(4, lastIndexOf("
        // ----")) is "5,9". It closes the row begun by the "***" range line.
        if (curToken.endsWith("----")) {
          int tabin = curToken.indexOf("---");
          int lastTag = curToken.lastIndexOf(" ----");
          newString = "";
          String tmpStr = "Line " +
              curToken.substring(tabin + 4, lastTag);
          String rowStr = "";
          rowStr += "<td width=50% align=center><table width=100% border=1><tr><td align=center><b>" +
              tmpStr + "</b>&nbsp;<font size=-1></font></td></tr></table></td></tr>";
          contextEnd = true;
          sb.append(rowStr);
          continue;
        }
        // Otherwise this is the context diff's "--- file" header naming the new version.
        int tabin = curToken.indexOf("\t");
        int lasttab = curToken.lastIndexOf("\t");
        if (lasttab != tabin)
          versionTags[1] = versionTags[1] + " " + curToken.substring(tabin + 1, lasttab);
        else
          versionTags[1] = versionTags[1] + " " + curToken.substring(tabin + 1);
        sb.append(addRevisionTags(versionTags[1]));
      }
      else if (specialDiff && DIFF_TYPE.equals("context") &&
               curToken.startsWith("***")) {
        if (curToken.endsWith("****")) {
          int tabin = curToken.indexOf("***");
          int lastTag = curToken.lastIndexOf(" ****");
          oldString = "";
          String tmpStr = "Line " +
              curToken.substring(tabin + 4, lastTag);
          String rowStr = "<tr bgcolor=#99cccc>";
          rowStr += "<td width=\"50%\" align=center><table width=\"100%\" border=1 >";
          rowStr += "<tr><td align=center><b>" + tmpStr +
              "</b>&nbsp;<font size=-1></font></td></tr></table></td>";
          contextEnd = false;
          sb.append(rowStr);
          continue;
        }
        int tabin = curToken.indexOf("\t");
        int lasttab = curToken.lastIndexOf("\t");
        if (lasttab != tabin)
          versionTags[0] = versionTags[0] + " " + curToken.substring(tabin + 1, lasttab);
        else
          versionTags[0] = versionTags[0] + " " + curToken.substring(tabin + 1);
        sb.append(addRevisionTags(versionTags[0]));
      }
      else if (contextEnd == false && DIFF_TYPE.equals("context")) {
        oldString += "\n" + curToken;
        continue;
      }
      else if (contextEnd && DIFF_TYPE.equals("context")) {
        newString += "\n" + curToken;
        continue;
      }
      else if (specialDiff && curToken.startsWith("@@ -")) {
        int tabin = curToken.indexOf("@@ -");
        int lastTag = curToken.lastIndexOf(" @@");
        int index = curToken.indexOf("+");
        String tmpStr2 = "Line " + curToken.substring(index + 1, lastTag);
        String tmpStr = "Line " + curToken.substring(tabin + 4, index);
        String rowStr = "<tr bgcolor=\"#99cccc\">";
        rowStr += "<td width=\"50%\" align=center><table width=\"100%\" border=1 >";
        rowStr += "<tr><td align=center><b>" + tmpStr +
            "</b>&nbsp;<font size=-1></font></td></tr></table></td>" +
            "<td width=50% align=center><table width=100% border=1><tr><td align=center><b>" +
            tmpStr2 + "</b>&nbsp;<font size=-1></font></td></tr></table></td></tr>";
        sb.append(rowStr);
        continue;
      }
      else if (!curToken.startsWith("<") && !curToken.startsWith("-") &&
               !curToken.startsWith("!")) {
        if (curToken.startsWith(">") || curToken.startsWith("+")) {
          if (specialDiff) {
            status = "added";
          }
          sb.append(getLocalString(curToken.substring(1)));
          continue;
        }
        else if (curToken.startsWith("!") && specialDiff) {
          if (specialDiff) {
            status = "changed";
          }
          sb.append(getModifiedString(curToken.substring(1), false));
          continue;
        }
        else {
          if (specialDiff) {
            sb.append(getGeneralString(curToken, true));
          }
          sb.append(getGeneralString(curToken, false));
          continue;
        }
      }
      else {
        // Old-side lines. In unified diffs status becomes "deleted", so getReposString pads the
        // right cell with grey.
        if (specialDiff) {
          status = "deleted";
        }
        sb.append(getReposString(curToken.substring(1)));
        continue;
      }
    }
    //if remaining
    if (DIFF_TYPE.equals("context")) {
      sb.append(parseAllString(oldString, newString));
    }
    sb.append(getEndingTags());
    // Lets the next call start as a first file. DIFF_TYPE is overwritten by the next "diff" line.
    specialDiff = false;
    contextEnd = false;
    firstFile = true;
    return sb.toString();
  }
  
  private String getEndingTags(){
    return "</table></BODY></HTML>";
  }

  /**
   * For "Index: src/a/Foo.java", returns " src/a/Foo.java" (the text after the first colon, with
   * its leading space). When the last "." follows the last "/", it also sets fileString to "Foo".
   * Without a colon the line is returned whole and fileString is left unchanged.
   */
  private String getFileName(String str) {
    int tmp = str.indexOf(":");
    if (tmp != -1) {
      if (str.lastIndexOf(".") > str.lastIndexOf("/"))
      fileString = str.substring(str.lastIndexOf("/")+1, str.lastIndexOf("."));
      return str.substring(tmp + 1);
    }
    else {
      return str;
    }
  }

  /**
   * For unified and context diffs this is one centered cell: isCombo true opens a row, false
   * closes it. For normal diffs the line is a change command and becomes a line-number row.
   */
  private String getGeneralString(String str, boolean isCombo) {
    String tmpStr = "";
    if (specialDiff) {
      String lineStr = replaceXMLTags(str);
      if(isCombo) tmpStr = "<tr>";
      tmpStr += "<td align=center><font face=\"Helvetica,Arial\" size=\"-1\">&nbsp; " +
          "&nbsp;" +
          lineStr + "</font></td>";
      if(!isCombo)tmpStr +="</tr>";
    }
    else {
      tmpStr += getLineNumbers(str);
    }
    return tmpStr;
  }

  /**
   * Closes the previous file's diff table unless this is the first file, then writes the green
   * heading in a separate table.
   */
  private String getIndexString(String index) {
    String str = "";
    if(!firstFile) str = "</table>";
    str += "<br><br> <table width=\"100%\"border=0 cellspacing=0 cellpadding=1 align=center>";
    str += "<tr><td align=center><font weight=500 color=\"#009900\"><b>" +
        index + "</b></font></tr></td></table><br><br>";
    return str;
  }

  /**
   * The legend colors match the cell colors: red for removed, green for changed, blue for added.
   */
  private String getLegendString(String oldVers, String newVers) {
    String tmpStr = "";
    tmpStr += "<table border=0><tr><td><table border=1><tr><td>Legend:<br>";
    tmpStr += "<table border=0 cellspacing=0 cellpadding=1><tr><td align=center bgcolor=\"#ff9999\">Removed from " + oldVers +
        "</td></tr><tr bgcolor=\"#99ff99\"><td align=left colspan=1>Changed lines</td></tr><tr><td align=left bgcolor=\"#ccccff\">Added in " +
        newVers + "</td></tr></table></td></tr></table>";
    return tmpStr;
  }

  private String getLineNumbers(String numbers) {
    String str = "",
        tmpStr = "",
        tmpStr2 = "";
    String tmpStr3 = "<tr bgcolor=\"#99cccc\">";
    tmpStr3 += "<td width=\"50%\" align=center ><table width=\"100%\" border=1 >";

    if (numbers.indexOf("a") != -1) {
      int index = numbers.indexOf("a");
      tmpStr = "Line " + numbers.substring(0, index);
      tmpStr2 = "Line " + numbers.substring(index + 1);
      status = "added";
    }
    else if (numbers.indexOf("c") != -1) {
      int index = numbers.indexOf("c");
      tmpStr = "Line " + numbers.substring(0, index);
      tmpStr2 = "Line " + numbers.substring(index + 1);
      status = "changed";
    }
    else if (numbers.indexOf("d") != -1) {
      int index = numbers.indexOf("d");
      tmpStr = "Line " + numbers.substring(0, index);
      tmpStr2 = "Line " + numbers.substring(index + 1);
      status = "deleted";
    }
    str = tmpStr3;
    str += "<tr><td align=center><b>" + tmpStr +
        "</b>&nbsp;<font size=-1></font></td></tr></table></td>" +
        "<td width=50% align=center><table width=100% border=1><tr><td align=center><b>" +
        tmpStr2 + "</b>&nbsp;<font size=-1></font></td></tr></table></td></tr>";
    return str;
  }

  /**
   * Builds the right-side cell and always closes the row. For added lines outside context diffs, a
   * grey empty left cell opens the row first; context diffs skip this because parseAllString
   * supplies the left cell.
   */
  private String getLocalString(String str) {
    String tmpStr = replaceXMLTags(str);
    String finalStr = "";
    if (status.equals("changed")) {
      finalStr = "<td width=50% align=center bgcolor=\"#99ff99\">";
      finalStr += "<font face=\"Helvetica,Arial\" size=\"-1\">&nbsp; &nbsp;" +
          " &nbsp" + tmpStr + "</font></td></tr>";
    }
    else if (status.equals("added")) {
      if (!DIFF_TYPE.equals("context"))
        finalStr +=
            "<tr><td width=50% align=center bgcolor=\"#cccccc\"><font face=\"Helvetica,Arial\" size=\"-1\">&nbsp; &nbsp;" +
            " &nbsp</font></td>";
      finalStr +=
          "<td align=center bgcolor=\"#ccccff\"><font face=\"Helvetica,Arial\" size=\"-1\">&nbsp; &nbsp;" +
          " &nbsp" + tmpStr + "</font></td></tr>";
    }
    else if (status.equals("deleted")) {
      finalStr = "<td align=center bgcolor=\"#ccccff\">";
      finalStr += "<font face=\"Helvetica,Arial\" size=\"-1\">&nbsp; &nbsp;" +
          " &nbsp" + tmpStr + "</font></td></tr>";
    }
    return finalStr;
  }

  /**
   * isCombo works as in getGeneralString: true opens a row, false closes it.
   */
  private String getModifiedString(String str, boolean isCombo) {
    String tmpStr = replaceXMLTags(str);
    String finalString = "";
    if(isCombo)finalString +="<tr>";
    finalString += "<td align=center bgcolor=\"#99ff99\">";
    finalString +=
        "<font face=\"Helvetica,Arial\" size=\"-1\">&nbsp; &nbsp; &nbsp" +
        tmpStr + "</font></td>";
    if(!isCombo)finalString +="</tr>";
    return finalString;
  }

  /**
   * Builds the left-side cell and always opens a row: green for changed, red for added or deleted.
   * For deleted lines outside context diffs, a grey empty right cell closes the row.
   */
  private String getReposString(String str) {
    String tmpStr = replaceXMLTags(str);
    String finalStr = "";
    if (status.equals("changed")) {
      finalStr = "<tr><td width=50% align=center height=30 bgcolor=\"#99ff99\">";
      finalStr += "<font face=\"Helvetica,Arial\" size=\"-1\">&nbsp; &nbsp;" +
          " &nbsp" + tmpStr + "</font></td>";
    }
    else if (status.equals("added")) {
      finalStr = "<tr><td width=50% align=center height=30 bgcolor=\"#ff9999\">";
      finalStr += "<font face=\"Helvetica,Arial\" size=\"-1\">&nbsp; &nbsp;" +
          " &nbsp" + tmpStr + "</font></td>";
    }
    else if (status.equals("deleted")) {
      finalStr = "<tr><td width=50% align=center height=30 bgcolor=\"#ff9999\">";
      finalStr += "<font face=\"Helvetica,Arial\" size=\"-1\">&nbsp; &nbsp;" +
          " &nbsp" + tmpStr + "</font></td>";
      if (!DIFF_TYPE.equals("context"))
        finalStr +=
            "<td align=center bgcolor=\"#cccccc\"><font face=\"Helvetica,Arial\" size=\"-1\">&nbsp; &nbsp;" +
            " &nbsp</font></td></tr>";
    }
    return finalStr;
  }

  public String getResourceDetails(Properties fileProps) {
    // A missing property is concatenated as the text "null".
    String fileType=fileProps.getProperty("resourceType");
    String fileName=fileProps.getProperty("resourceName");
    StringBuffer sb = new StringBuffer();
    sb.append("<HTML><BODY>");
    sb.append("<font face=\"Dialog\" size=2 > <b>  Resource Details</b></font><br>");
    sb.append("<font face=\"Dialog\" size=2 >     Type    : </font>");
    sb.append("<font face=\"Dialog\" size = 1 ><b>"+fileType+"</b></font>");
    sb.append("<br><font face=\"Dialog\" size=2 >     Name: </font>");
    sb.append("<font face=\"Dialog\" size=1 ><b>"+fileName+"</b></font>");
    sb.append("<br></BODY></HTML>");
    return sb.toString();
  }

  /**
   * Returns the text from one character before the first ".", so "retrieving revision 1.2" gives
   * "1.2"; a line without a dot is returned whole.
   */
  private String getRevision(String str) {
    int tmp = str.indexOf(".");
    if (tmp != -1) {
      return str.substring(tmp - 1);
    }
    else {
      return str;
    }
  }

  private String getStartingTags() {

    return "<HTML><body BGCOLOR=\"#eeeeee\">";

  }

  /**
   * For example "Foo between Version 1.2 and Version 1.3". Before any conversion it returns "
   * between ".
   */
  public String getVersionDetails() {
    return fileString + " between " + versionString;
  }

  /**
   * Each pass emits one left cell from the old lines and one right cell from the new lines,
   * padding with "" once a side runs out, so every row has two cells. Example: three old lines and
   * one new line give three rows, the last two with blank right cells. StringTokenizer skips empty
   * tokens, so the leading newline in each buffer adds no row.
   */
  private String parseAllString(String oldString, String newString) {
    StringBuffer innerSb = new StringBuffer();
    StringTokenizer oldTokens = new StringTokenizer(oldString, "\n");
    StringTokenizer newTokens = new StringTokenizer(newString, "\n");
    while ((oldTokens != null && oldTokens.hasMoreTokens()) ||
           (newTokens != null && newTokens.hasMoreTokens())) {
      if (oldTokens != null && oldTokens.countTokens() > 0) {
        innerSb.append(getApropString(oldTokens.nextToken(), true));
      }
      else {
        innerSb.append(getApropString("", true));
      }

      if (newTokens != null && newTokens.countTokens() > 0) {
        innerSb.append(getApropString(newTokens.nextToken(), false));
      }
      else {
        innerSb.append(getApropString("", false));
      }
    }
    return innerSb.toString();
  }

  /**
   * Only "<" and ">" are handled; any other tag returns the input unchanged.
   */
  private String replaceTags(String str, String tag) {
    if (str.indexOf(tag) == -1) return str;
    if (tag.equals("<")) {
      return str.replace("<", "&lt;");
    }
    else if (tag.equals(">")) {
      return str.replace(">", "&gt;");
    }
    return str;

  }

  /**
   * Escapes angle brackets so that diff text containing markup is shown literally.
   */
  private String replaceXMLTags(String str) {
    return replaceTags(replaceTags(str, "<"), ">");
  }

  private void setVersionDetails(String oldVer, String newVer) {
    versionString = oldVer + " and " + newVer;
  }

}
