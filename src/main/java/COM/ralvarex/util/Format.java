package COM.ralvarex.util;

import COM.ralvarex.gst.GtValue;

/*
 * FILE: Format.java
 *
 * CLASS: Format
 */
public class Format {
  /**
   * Convenience field definiton.
   */
  public static int SEC_PER_MINUTE = 60;

  /**
   * Convenience field definiton.
   */
  public static int SEC_PER_HOUR = 60*60;

  /**
   * Defines AM String.
   */
  public static String AM = "AM";

  /**
   * Defines PM String.
   */
  public static String PM = "PM";

  /**
   * These lower-case digits are used only by toHexString(byte[], int, boolean).
   */
  private static char[] hex = { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9',
	  	'a', 'b', 'c', 'd', 'e', 'f'
	  };

  /**
   * Convert the integer argument to 8 hex digits.
   * @param i value to convert.
   * @return The hexidecimal String.
   */
  public static String toHexString(int i) {
    // Shift 4 means base 16, and padding to 8 gives the full width: 255 gives "000000ff" and -1
    // gives "ffffffff".
    return toUnsignedPaddedString(i, 4, 8, '0');
  }

  private static String toUnsignedPaddedString(int i,
                                               int shift,
                                               int padto,
                                               char padchar)
  {
    // An int needs at most 11 digits in base 8 or higher, but 32 in base 2.
    StringBuilder buf = new StringBuilder(shift >= 3 ? 11 : 32);
    int radix = 1 << shift;
    int mask = radix - 1;
    do {
      buf.append(Character.forDigit(i & mask, radix));
      // Unsigned shift feeds in zeros, so negative values stop after 32/shift digits instead of
      // looping on sign bits.
      i >>>= shift;
    } while (i != 0);
    // Digits were collected least significant first. The padding is appended, then the reverse
    // puts it in front.
    for (i = buf.length(); i < padto; i++) {
      buf.append(padchar);
    }
    return buf.reverse().toString();
  }

  /**
   * Converts a byte array into HEX string
   *
   * @param byte array
   * @return String the HEX representation of the byte array
   */
  public static String toHexString(byte[] data, int len, boolean addPrefix){

    if (data == null)
      return null;

    StringBuilder buf = new StringBuilder(len*2 + (addPrefix? 2 : 0));

    if (addPrefix)
      buf.append("0x");

    for (int i = 0; i < len; i++) {
      byte c = data[i];
      // The mask keeps only the high nibble after sign extension; (byte)0xA5 gives 'a' then '5'. A
      // len above data.length throws ArrayIndexOutOfBoundsException.
      buf.append(hex[(c >>> 4) & 0x0F]);
      buf.append(hex[c & 0x0F]);
    }
    return buf.toString();
  }

  /**
   * convert hex string to byte array
   *
   * @param hexStr String hex representation
   * @return byte[] converted byte array
   */
  public static byte[] hexToByteArray(String hexStr)
  {
	  if(hexStr == null)
		  return null;
	  int i;
	  //Strip off the 0x prefix! if it exists
	  if(hexStr.startsWith("0x")){
		  hexStr = hexStr.substring(2);
	  }
	  // Only a lower-case "0x" is stripped. An odd length drops the last character, and a non-hex
	  // pair throws NumberFormatException.
	  byte[] byteArray = new byte[hexStr.length() / 2];
	  for (i = 0; i < hexStr.length() / 2; i++){
		  String hex = hexStr.substring(i*2, (i*2)+2);
		  // A pair parses to 0..255, and the cast keeps the low 8 bits, so "ff" gives -1.
		  byteArray[i] = (byte)(Integer.parseInt(hex, 16)&0xFF);
	  }
	  return byteArray;
  }

  /**
   * Converts a byte array into HEX string
   *
   * @param byte array
   * @return String the HEX representation of the byte array
   */
  public static String toHexString(byte[] data){
	  // Unlike the three-argument form, null data throws here.
	  return toHexString(data, data.length, false);
  }

  /*
  * Gets the value in seconds of the specified time
  * string of the format hh:mm
  */
  public static long timeStringToTime(String time) {
	  // "07:30" gives 7*3600 + 30*60 = 27000. Without a ':' the substring throws, and minutes are
	  // not range-checked.
	  int pos = time.indexOf(':');
	  String hourString = time.substring(0, pos);
	  String minuteString = time.substring(pos+1, time.length());
	  long hourVal = Long.valueOf(hourString).longValue();
	  long minuteVal = Long.valueOf(minuteString).longValue();
	  long tVal = hourVal*SEC_PER_HOUR + minuteVal*SEC_PER_MINUTE;
	  return tVal;
  }



  /**
  * Format time (in seconds) as a 24 hour format in the given
  * StringBuffer.
  * @param o the GtValue representing the time in seconds.
  * @param sb the StringBuffer to append the formatted time to.
  * @return the StringBuffer with the appended time.
  */
  public static StringBuffer
  formatAs24HourTime(Object o, StringBuffer sb) {
    // A null builder is returned as is, and o is not formatted.
    if(sb != null){
    	sb.append(formatAs24HourTime(o));
    }
    return sb;
  }

  public static StringBuilder
  formatAs24HourTime(Object o, StringBuilder sb) {
    if(sb != null){
    	sb.append(formatAs24HourTime(o));
    }
    return sb;
  }

  /**
  * Format time (in seconds) as a 24 hour format.
  * @param o the GtValue representing the time in seconds.
  * @return the formatted time as hh:mm.
  */
  private static String formatAs24HourTime(Object o) {
    StringBuilder sb = new StringBuilder();
    // Anything other than a GtValue throws ClassCastException.
    GtValue gv = (GtValue) o;
    long tVal = gv.getTimeValue();
    // 27000 gives "07:30". Leftover seconds are dropped and hours do not wrap, so 90000 gives
    // "25:00".
    long hourVal = tVal/SEC_PER_HOUR;
    long minuteVal = (tVal-hourVal*SEC_PER_HOUR)/SEC_PER_MINUTE;

    if(hourVal < 10){
      sb.append("0");
    }
    sb.append(hourVal);
    sb.append(":");
    if(minuteVal < 10){
      sb.append("0");
    }
    sb.append(minuteVal);

    return sb.toString();
  }
}
