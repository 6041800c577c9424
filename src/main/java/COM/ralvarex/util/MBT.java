package COM.ralvarex.util;

/**
 * Class containing routines to manage MBT characters.
 * 
 */
public class MBT {
	
	public static final String STRING_ENCODING = "UTF8"; 
	 
    /**
     * Test a byte array to see if it contains MBT characters.
     * @param bytes		byte to test.
     * @return true if the string contains MBT characters, false if not.
     */
    public static boolean containsMBT(byte[] bytes) {

    	for (int i=0; i<bytes.length; i++) {
    		char c1 = (char)bytes[i];
    		c1 &= 0xFF;
    		// Returns at the first 0xEF that has two more bytes after it and 0xA2 or 0xA3 next:
    		// true if the third byte is 0x80–0xBF, false otherwise. Any other 0xEF triple is
    		// passed over whole, both following bytes included.
    		if (c1 == 0xEF) {
    			if (i+2<bytes.length) {
    				i++;
    				char c2 = (char)bytes[i];
    				c2 &= 0xFF;
    				i++;
    				char c3 = (char)bytes[i];
    				c3 &= 0xFF;
    				if (c2 == 0xA2 || c2 == 0xA3) {
    					if (c3 >= 0x80 && c3 <= 0xBF) {
    						return true;
    					}
    					else {
    						return false;
    					}
    				}
    			}
    		}    		
    	}
    	return false;
    }

    /**
     * Convert a byte string to a String, detecting MBT characters.
     * MBT characters are detected and translated to their ISO Latin-1
     * equivalent value. No translation is done on the host code page /
     * character set.
     * @param s	ISO Latin-1 byte array.
     * @return A UNICODE translated string.
     */
    public static String mbtstombs(byte[] s) {
    	
        int index = 0;
        int mbtindex = 0;
        String result = "";
        String encodingName = System.getProperty("file.encoding");
        boolean mbtflag = false;

        // Each input byte adds at most one byte to bytebuf, so s.length is enough.
        byte[] bytebuf = new byte [s.length];

        try {
        	
            while (index<s.length) {
            	
                // Input stops at the first zero byte.
                if (s[index] == 0) {
                    break;
                }

            	boolean handleutf8 = true;
            	
            	char c1 = (char)s[index];
                c1 &= 0xFF;
            	if (c1 == 0xEF && index+2<s.length) {
            		char c2 = (char)s[index+1];
                    c2 &= 0xFF;
            		if ( (c2 == 0xA2 || c2 == 0xA3)) {
            			char c3 = (char)s[index+2];
                        c3 &= 0xFF;
            			if (c3 >= 0x80 && c3 <= 0xBF) {
            				handleutf8 = false;
            				/*
            				 * On transition from utf-8 to mbt
            				 * convert di-byte string so far to
            				 * unicode. Prepare for mbt.
            				 */
            				if (mbtflag == false) {
            					// Plain runs are decoded as UTF8 and decoded MBT runs with the
            					// platform file.encoding. Each run is flushed when the kind
            					// changes and again at the end.
            					result += new String(bytebuf,0,mbtindex, "UTF8");
            					mbtindex = 0;
            					mbtflag = true;	
            				}            				
            				/* 
            				 * Handle our two patterns 
            				 * EFA2MM or EFA3MM
            				 */
            				if (c2 == 0xA3) {
            			        // EFA3 triples restore bit 6: A9 | 0x40 gives E9, reversing the
            			        // packing in mbstombts.
            			        bytebuf[mbtindex++] = (byte)(c3 | 0x40);
            				}
            				else {
            			        bytebuf[mbtindex++] = (byte)(c3);		
            				}
            				index += 3;
            			}
            		}
            	}
            	
            	if (handleutf8) {
            		if (mbtflag == true) {
            			result += new String(bytebuf,0,mbtindex,encodingName);
            			mbtindex = 0;
            			mbtflag = false;
            		}
            		bytebuf[mbtindex++] = s[index++];
            	}
            }

            if ( mbtflag == false) {
            	result = result + (new String(bytebuf,0,mbtindex,"UTF8"));
            }
            else {
            	result = result + (new String(bytebuf,0,mbtindex,encodingName));
            }
            
            return result;
        } catch (Exception e) {
        	Debug.println(1, "XDR.MBT: exception: " + e.getMessage());
            // On failure, the text decoded so far is returned with "???" appended.
            return result + "???";
        }
    }

    /**
     * Convert a UNICODE string to a string, encoding MBT characters.
     * MBT characters are encoded per MBT convention equivalent to the
     * ISO Latin-1 value of the character in the input string.
     * No translation is done on the host code page / character set.
     * @param str	A UNICODE translated string.
     * @return The MBT encoded string.
     */
    public static String mbstombts(String str) {
       
        String result = "";
        String encodingName = System.getProperty("file.encoding");
        
        int index = 0;
        int mbtindex = 0;
        
        try {
        	byte [] s = str.getBytes(encodingName); 
        	
        	// Each input byte takes at most three output bytes, plus one for the trailing zero.
        	byte [] d = new byte [(3 * s.length) +1];
        	
        	while (index<s.length) {
                if (s[index] == 0) {
                    break;
                }
                
                char ch = (char)s[index];
                ch &= 0xFF;
                
                // Bytes up to 0x7F are copied; 0x80–0xBF and 0xC0–0xFF become three-byte EFA2 and
                // EFA3 sequences.
                if (ch <= 0x7F) {
        			d[mbtindex++] = (byte)ch;
        		}
        		else if (ch <= 0xBF) {
        			// encode to EFA2MM
       				d[mbtindex] 	= (byte)0xEF;				// preamble
        			d[mbtindex+1] 	= (byte)0xA2;				// preamble
        			d[mbtindex+2] 	= (byte)ch;					// uppacked char
        			mbtindex += 3;
        		}
        		else {
        			// encode to EFA3MM
        			d[mbtindex] 	= (byte)0xEF;				// preamble
        			d[mbtindex+1] 	= (byte)0xA3;				// preamble
            		// Bytes 0xC0–0xFF keep their low six bits with the top bit set, so 0xE9
            		// becomes EF A3 A9.
            		byte lowFive = (byte)(ch & 0x3F);			// get a byte with low six bits
            		lowFive |= 0x80; 							// turn on MSB
        			d[mbtindex+2] 	= lowFive;					// pack with MSB
        			mbtindex += 3;
                }
                    
                index++;
            }
                
            d[mbtindex] = (byte)0;
            result = result + (new String(d,0,mbtindex,"UTF8"));
            return result;
            
        } catch (Exception e) {
        	Debug.println(1, "XDR.MBT encodeing: exception: " + e.getMessage());
            return result + "???";
        }
    }

    
}
