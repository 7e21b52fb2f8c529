/*
 * Gathers helpers shared across the app: device, network and version queries through a Context
 * held in a static field; Korean date, time and distance labels; cleanup of address and phone text
 * read from JSON; a delimiter-based text format for cards; and bitmap loading, EXIF rotation and
 * JPEG saving. The instance methods read mctx, so a CommonUtil must have been built with a Context
 * before any of them runs. getCardDetailItem and getCardData end every field with a separator, and
 * parseCardDetailItem and parseCardData split on that same separator, so each pair round-trips.
 * loadContentImage2 chains exifOrientationToDegrees and rotate before display.
 */
package com.zalvazo.edu.iqtest;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.location.Location;
import android.media.ExifInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.Display;
import android.view.WindowManager;
import android.widget.ImageView;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Calendar;
import java.util.Enumeration;

import org.json.JSONException;
import org.json.JSONObject;

public class CommonUtil {
	
    /**
     * _SEP ends every field of one card in getCardDetailItem, and parseCardDetailItem splits on
     * it, so a field that itself contains this character is split in two on parsing.
     */
    public final static char   _SEP    = (char)0x05; // subset delimiter
    public final static char   _END    = (char)0x06; // acknowledge
    
    public static final int MAX_REF_NUM = 5;

    public final static String CARD_EDIT_INDEX     = "com.hyunkyoic.util.babywordcard.cardindex";
    public final static String CARD_PLAY_INDEX     = "com.hyunkyoic.util.babywordcard.playindex";
    public final static String CARD_EDIT_NAME      = "com.hyunkyoic.util.babywordcard.cardname";
    public final static String CARD_EDIT_REF       = "com.hyunkyoic.util.babywordcard.cardreference";
    public final static String DATA_IMG_INDEX      = "com.hyunkyoic.util.babywordcard.photoindex";
    public final static String DATA_IMG_PATH       = "com.hyunkyoic.util.babywordcard.imgpath";
    
    public final static int BABYWORDCARD_CARD_EDIT            = 0x1005;
    public final static int BABYWORDCARD_GET_IMG_PATH_SEARCH  = 0x1006;
    public final static int BABYWORDCARD_GET_IMG_PATH_CAMERA  = 0x1007;
    public final static int BABYWORDCARD_GET_IMG_PATH_GALLERY = 0x1008;
    public final static int BABYWORDCARD_GET_CAMERA           = 0x1009;
    
    /**
     * MAX_CARD_ITEM_NUM sizes the array parseCardDetailItem returns, so one card holds at most
     * this many fields; MAX_CARD_NUM does the same for parseCardData.
     */
    public static final int MAX_CARD_ITEM_NUM = 2;
    public static final int MAX_CARD_NUM = 30;
    
    public static final String KEY_TIMETABLE_BG="timetable_bg";
	public static final String KEY_TIMETABLE_CLASS_START="timetable_class_start";
	public static final String KEY_TIMETABLE_CLASS_PERIOD="timetable_class_period";
	public static final String KEY_TIMETABLE_LUNCH="timetable_class_lunch";
    
    /**
     * Static, so every CommonUtil shares the Context last passed to the one-argument constructor;
     * the no-argument constructor leaves it as it was, null if none was ever given, and all
     * instance methods below read it.
     */
    public static Context mctx;
    
    CommonUtil(Context ctx) {
    	mctx = ctx;
    }
    
    CommonUtil() {
    
    }
    
    /**
     * Returns false for null and for "", and true for anything else, including text of only spaces
     * such as " ".
     */
    public static boolean isValidString(String value){
        boolean bResult = true;
        if (value == null) {
            bResult = false;
        } else if (value.length() == 0) {
            bResult = false;
        }

        return bResult;
    }


    /**
     * Puts height before width, joined by '*', so a display 1080 wide and 1920 high gives
     * "1920*1080".
     */
    public String getPhoneDisplay() {
        WindowManager wm = (WindowManager)mctx.getSystemService(Context.WINDOW_SERVICE);
        Display dis = wm.getDefaultDisplay();
        int width = dis.getWidth();
        int height = dis.getHeight();
        
        String display = Integer.toString(height) + "*" + Integer.toString(width);
        return display;    	
    }
    
    public int getPhoneWidth() {
        WindowManager wm = (WindowManager)mctx.getSystemService(Context.WINDOW_SERVICE);
        Display dis = wm.getDefaultDisplay();
        int width = dis.getWidth();
        
        return width;    	
    }

    /**
     * Falls back to "1.0" when the package manager cannot find this app's own package.
     */
    public String getAppVersion() {
        String version = "1.0";
        
        try {
            PackageInfo i = mctx.getPackageManager().getPackageInfo(mctx.getPackageName(), 0);
            version = i.versionName;
        } catch(PackageManager.NameNotFoundException nnfe) {
        	
        }
        
        return version;
     }
    
    // return true: network available
    // return false: no network info
    public boolean getActiveNetworkInfo() {
        ConnectivityManager mgr = (ConnectivityManager)mctx.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetInfo = mgr.getActiveNetworkInfo();
        
        // Only checks that some active network exists; its connected state is not examined.
        if (activeNetInfo != null) {
        	return true;
        } else
        	return false;
    }
    
    // roaming 인 경우는 3g, 4g 대신 UNKNOWN 으로 리턴한다.
    public String getNetworkInfo() {
        // "UNKNOWN" is kept for a roaming mobile network, a mobile subtype outside both lists
        // below, and any type other than Wi-Fi and mobile.
        String net = "UNKNOWN";
        
        ConnectivityManager mgr = (ConnectivityManager)mctx.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetInfo = mgr.getActiveNetworkInfo();
        
        // No active network returns "NoConnection" before the TelephonyManager is consulted.
        if (activeNetInfo == null) {
            net = "NoConnection";
            return net;
        }
        
        TelephonyManager tel = (TelephonyManager)mctx.getSystemService(Context.TELEPHONY_SERVICE);
        
        int netType = activeNetInfo.getType();
        int netSubtype = activeNetInfo.getSubtype();
        
        if (netType == ConnectivityManager.TYPE_WIFI) {
            net = "WIFI";
        } else if (netType == ConnectivityManager.TYPE_MOBILE
                && (netSubtype == TelephonyManager.NETWORK_TYPE_UMTS
                || netSubtype == TelephonyManager.NETWORK_TYPE_HSDPA
                || netSubtype == TelephonyManager.NETWORK_TYPE_HSPA
                || netSubtype == TelephonyManager.NETWORK_TYPE_HSUPA
                || netSubtype == TelephonyManager.NETWORK_TYPE_1xRTT
                || netSubtype == TelephonyManager.NETWORK_TYPE_EVDO_0
                || netSubtype == TelephonyManager.NETWORK_TYPE_EVDO_A
                || netSubtype == TelephonyManager.NETWORK_TYPE_EVDO_B
                || netSubtype == TelephonyManager.NETWORK_TYPE_EDGE)
                && tel.isNetworkRoaming() == false) {
            net = "3G";
        } else if (netType == ConnectivityManager.TYPE_MOBILE
                && (netSubtype == TelephonyManager.NETWORK_TYPE_LTE
                || netSubtype == TelephonyManager.NETWORK_TYPE_EHRPD
                || netSubtype == TelephonyManager.NETWORK_TYPE_HSPAP)
                && tel.isNetworkRoaming() == false) {
            net = "4G";
        }
        return net;
    }
    
    /**
     * A missing line number yields eleven zeros; a number containing "+82" has every "+82" removed
     * and one 0 put in front, so "+821012345678" becomes "01012345678"; any other number comes
     * from a second getLine1Number call.
     */
    public String getPhoneNumber() {
        TelephonyManager mgr = (TelephonyManager)mctx.getSystemService(Context.TELEPHONY_SERVICE);
        String phoneNumber = mgr.getLine1Number();
        String resultPhoneNumber ;
        if(phoneNumber == null) {
           resultPhoneNumber = "00000000000";
        } else {
           if(phoneNumber.contains("+82")){
              resultPhoneNumber = "0"+phoneNumber.replace("+82", "");   
           } else {
              resultPhoneNumber = mgr.getLine1Number();
           }
        }

        return resultPhoneNumber;
     }
     
     /**
      * Walks interfaces and their addresses in enumeration order and returns the first
      * non-loopback one, which may be IPv4 or IPv6; null when none is found or a SocketException
      * is thrown.
      */
     public String getLocalIpAddress() {
         
         try{
        	 for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces();en.hasMoreElements();) {
        		 
        		 NetworkInterface intf = en.nextElement();
        		 for (Enumeration<InetAddress> enumIpAddr = intf.getInetAddresses(); enumIpAddr.hasMoreElements();) {
                     
        			 InetAddress inetAddress = enumIpAddr.nextElement();
        			 if (!inetAddress.isLoopbackAddress() ) {
        			  return inetAddress.getHostAddress();
        			 }
        		 }
        	 }         
         }catch(SocketException e) {
         
         }
         
         return null;
     
     }
     
    /**
     * Today and yesterday get Korean words for those days; any other time prints month and day,
     * with Calendar's zero-based month shifted by one, so month index 2 and day 5 print "3월 5일".
     */
    public static String getDate(long time) {
        String dateStr;
        if (isToday(time)) {
            dateStr = "오늘";
        }
        else if (isYesterday(time)) {
            dateStr = "어제";
        }
        else {
            Calendar c = Calendar.getInstance();
            c.setTimeInMillis(time);
            dateStr = String.format("%d월 %d일", c.get(Calendar.MONTH)+1, c.get(Calendar.DAY_OF_MONTH));
        }
        
        return dateStr;
    }
    
    /**
     * Calendar.HOUR runs 0 to 11, so 13:07 prints "오후 01:07" and 12:05 prints "오후 00:05"; hour and
     * minute are zero-padded to two digits.
     */
    public static String getTime(long time) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(time);
        String amStr = c.get(Calendar.AM_PM) == Calendar.AM ? "오전" : "오후";
        return String.format("%s %02d:%02d", amStr, c.get(Calendar.HOUR), c.get(Calendar.MINUTE));
    }
    
    /**
     * Compares year, month and day of month in the default time zone, so any time of day on the
     * current calendar date counts as today.
     */
    public static boolean isToday(long when) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(when);
        Calendar today = Calendar.getInstance();
        return c.get(Calendar.YEAR) == today.get(Calendar.YEAR)
                && c.get(Calendar.MONTH) == today.get(Calendar.MONTH)
                && c.get(Calendar.DAY_OF_MONTH) == today.get(Calendar.DAY_OF_MONTH);
    }
    
    /**
     * Moves a copy of now back one day and compares year, month and day, so on the first of a
     * month only times on the previous month's last day match.
     */
    public static boolean isYesterday(long when) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(when);
        Calendar today = Calendar.getInstance();
        int day1 = c.get(Calendar.DAY_OF_MONTH);
        int day2 = today.get(Calendar.DAY_OF_MONTH);
        // 하루 전으로 이동 (월, 연도 경계 포함)
        today.add(Calendar.DAY_OF_MONTH, -1);
        return c.get(Calendar.YEAR) == today.get(Calendar.YEAR)
                && c.get(Calendar.MONTH) == today.get(Calendar.MONTH)
                && c.get(Calendar.DAY_OF_MONTH) == today.get(Calendar.DAY_OF_MONTH);
    }
    /**
     * Maps Calendar day-of-week constants to one-character Korean names; SUNDAY and any value
     * outside MONDAY to SATURDAY fall to the default "일".
     */
    private static String DayofWeek(int dayweek) {
        String day;
         switch (dayweek) {
              case Calendar.MONDAY: day = "월"; break;
              case Calendar.TUESDAY: day = "화"; break;
              case Calendar.WEDNESDAY: day = "수"; break;
              case Calendar.THURSDAY: day= "목"; break;
              case Calendar.FRIDAY: day= "금"; break;
              case Calendar.SATURDAY: day= "토"; break;
              default: day= "일";
         }
         return day;
    }    
    
    /**
     * Removes every occurrence of 대한민국 and then only leading spaces; the loop runs at most the
     * original length, enough to strip them all, so "대한민국  abc" becomes "abc". Null or empty input
     * returns "".
     */
    public static String getAddressData(String str) {
       	String retData = "";

    	if (CommonUtil.isValidString(str)) {
    	    retData = str.replace("대한민국", "");
    	    
    	    int i=0;
    	    int loop = retData.length();
    	    
    	    // remove space
    	    
    	    for(i=0;i<loop;i++) {
        	    if(retData.startsWith(" ")) {
        	    	retData = retData.substring(1);
        	    } else {
        	    	break;
        	    }
    	    }
    	}
    	
    	return retData;
    }    

    /**
     * A missing key or failed getString leaves "" and prints the stack trace, and the empty string
     * then skips the key-specific cleanup below; keys other than the two handled return the raw
     * text.
     */
    public static String getJsonData(JSONObject obj, String key) {
    	String retData = "";
    	
    	try {
			retData =  obj.getString(key);
		} catch (JSONException e) {
			e.printStackTrace();
		}

    	// The value is array text: brackets, 대한민국 and double quotes are removed in that order,
    	// then leading spaces, so ["대한민국 abc"] becomes " abc" and then "abc".
    	if ("addressLines".equals(key)) {
        	if (CommonUtil.isValidString(retData)) {
	        	retData = retData.replace("[", "");
		    	retData = retData.replace("]", "");
		    	retData = retData.replace("대한민국", "");
		        retData = retData.replace("\"", "");
		        
		        int i=0;
		        int loop = retData.length();
		        
		        // remove space
		        
		        for(i=0;i<loop;i++) {
		        	if(retData.startsWith(" ")) {
		        		retData = retData.substring(1);
		        	} else {
		        		break;
		        	}
		        }
	    	}
    	} else if ("phoneNumbers".equals(key)) {
    		if (CommonUtil.isValidString(retData)) {
	    		// Everything before the first "number" is cut off; text without it is kept whole.
	    		int index = retData.indexOf("number");
	    		retData = retData.substring(Math.max(index, 0));
	    		// Traced: [{"number":"02-123-4567"}] keeps from number":"02-123-4567"}], loses the
	    		// word, colons, brackets, braces, dashes and quotes, and leaves 021234567; with
	    		// two entries such as [{"number":"1"},{"number":"2"}] the result is "1,2".
	    		retData = retData.replace("number", "");
	    		retData = retData.replace(":", "");
	    		retData = retData.replace("[", "");
	        	retData = retData.replace("]", "");
	        	retData = retData.replace("{", "");
	        	retData = retData.replace("}", "");
	        	retData = retData.replace("-", "");
	        	retData = retData.replace("\"", "");
    		}
    	}
    	return retData;
    }

    public static String getPhoneNumber(String phone) {
    	String retData = "";
    	
    	return retData;
    }
    
    /**
     * distanceTo gives meters, bucketed as up to 100, up to 300, up to 500, and everything above
     * 500 under "1km 이하"; 250 m gives "300m 이하".
     */
    public static String getDistance(double lat1, double lon1, double lat2, double lon2) {
    	Location locationA = new Location("point A");
    	locationA.setLatitude(lat1);
    	locationA.setLongitude(lon1);
    	Location locationB = new Location("point B");
    	locationB.setLatitude(lat2);
    	locationB.setLongitude(lon2);
    	double distance = locationA.distanceTo(locationB);
    	
    	String meter = "100m 이하";
    	
    	if (distance <= 100.0f)
    		meter = "100m 이하";
    	else if (distance <= 300.0f)
    		meter = "300m 이하";
    	else if (distance <= 500.0f)
    		meter = "500m 이하";
    	else 
    		meter = "1km 이하";
    	
    	return 	meter;
    }
    
    /**
     * The cast binds to distance before dividing, so the division is integer: under 100 m it
     * truncates to tens, otherwise to hundreds, so 87.6 m gives "반경 80m", 437.2 m gives "반경 400m"
     * and 1250 m gives "반경 1200m".
     */
    public static String getDistance2(double lat1, double lon1, double lat2, double lon2) {
    	Location locationA = new Location("point A");
    	locationA.setLatitude(lat1);
    	locationA.setLongitude(lon1);
    	Location locationB = new Location("point B");
    	locationB.setLatitude(lat2);
    	locationB.setLongitude(lon2);
    	double distance = locationA.distanceTo(locationB);
    	
    	if (distance < 100)
    		distance = (int)distance/10*10;
    	else
    		distance = (int)distance/100*100;
    	
    	return "반경 " + Integer.toString((int)distance) + "m";
    }
    
    // delimeter = 0x05
    // card 1~30
    // delimter = 0x1E           
    public final static char   _CARDSEP    = (char)0x1E; // subset delimiter
    
    /**
     * Each field ends at the next _SEP; text after the last _SEP is dropped, unfilled slots stay
     * null, null input returns all nulls, and more than MAX_CARD_ITEM_NUM separators push index
     * past the array and throw ArrayIndexOutOfBoundsException. Example: "a"+_SEP+_SEP gives {"a",
     * ""}.
     */
    public static String[] parseCardDetailItem(String data) {
    	String[] retData = new String[MAX_CARD_ITEM_NUM];
    	int startpos = 0;
    	int findpos = 0;
    	int index = 0;
    	
    	if (data != null) {

    		while(true) {
    			findpos = data.indexOf(_SEP, startpos);
    			if (findpos == -1)
    				break;
    			
    			retData[index] = data.substring(startpos, findpos);
    			startpos = findpos+1;
    			index++;
    		}
    	}
    	
    	return retData;
    }
    
    /**
     * Writes the first count entries, each followed by _SEP, nulls as empty fields, so {"a", null}
     * with count 2 gives "a"+_SEP+_SEP, read back by parseCardDetailItem as {"a", ""}; data[0] is
     * written even when count is 0 or less, and data must hold at least count entries.
     */
    public static String getCardDetailItem(int count, String[] data) {
    	
    	String retData = "";
    	
    	if (data[0] != null)
    		retData = data[0] + _SEP;
    	else
    		retData = "" + _SEP;
    	
    	for (int i=1;i<count;i++) {
        	if (data[i] != null)
        		retData = retData + data[i] + _SEP;
        	else
        		retData = retData + _SEP;
    	}

    	return retData;
    }   
    
    /**
     * Same splitting rule as parseCardDetailItem but on _CARDSEP into MAX_CARD_NUM slots, so a
     * 31st separator throws.
     */
    public static String[] parseCardData(String data) {
    	String[] retData = new String[MAX_CARD_NUM];
    	int startpos = 0;
    	int findpos = 0;
    	int index = 0;

    	if (data != null) {
    		
    		while(true) {
    			findpos = data.indexOf(_CARDSEP, startpos);    			
    			if (findpos == -1)
    				break;
    			
    			retData[index] = data.substring(startpos, findpos);
    			startpos = findpos+1;
    			index++;
    		}
    	}
    	
    	return retData;
    }    

    /**
     * Mirrors getCardDetailItem with _CARDSEP; parseCardData splits the result back into the same
     * entries, with nulls coming back as "".
     */
    public static String getCardData(int count, String[] data) {
    	String retData = "";
    	
    	if (data[0] != null)
    		retData = data[0] + _CARDSEP;
    	else
    		retData = ""+_CARDSEP;
    	
    	for (int i=1;i<count;i++) {
        	if (data[i] != null)
        		retData = retData + data[i] + _CARDSEP;
        	else
        		retData = retData + _CARDSEP;
    	}

    	return retData;
    }
    
  /**
   * Builds a file URI from a plain path and clears the background so only the image shows.
   */
  public static void loadContentImage(String imgpath, ImageView iv_photo) {
     Uri uri = Uri.parse("file://" + imgpath);
     
     iv_photo.setBackgroundDrawable(null);
     iv_photo.setImageURI(uri);
  }
  
  /**
   * inSampleSize 8 decodes at about one eighth of each side, so a 4000×3000 photo comes out near
   * 500×375; a file that cannot be decoded yields a null bitmap and an empty view.
   */
  public static void loadContentThumbnailImage(String imgpath, ImageView iv_photo) {
      BitmapFactory.Options op = new BitmapFactory.Options();
      op.inSampleSize = 8;
      Bitmap bmp = BitmapFactory.decodeFile(imgpath, op);
      iv_photo.setBackgroundDrawable(null);
      iv_photo.setImageBitmap(bmp);
  }
  
  /**
   * Decodes at full size, reads the EXIF orientation with normal as default, and rotates before
   * display; an IOException from reading EXIF reaches the caller.
   */
  public static void loadContentImage2(String imgpath, ImageView iv_photo) throws IOException {
      // BitmapFactory와 ExifInterface는 "file://" 없는 파일 경로가 필요하다.
       Bitmap bmp = BitmapFactory.decodeFile(imgpath);
       
       ExifInterface exif = new ExifInterface(imgpath);
       int exifOrientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
       int exifDegree = exifOrientationToDegrees(exifOrientation);
       
       bmp = rotate(bmp, exifDegree);
       
       iv_photo.setBackgroundDrawable(null);
       iv_photo.setImageBitmap(bmp);
  }

  public static void loadContentImage(Bitmap bm, ImageView iv_photo) {
      iv_photo.setBackgroundDrawable(null);
      iv_photo.setImageBitmap(bm);
  }

  /**
   * Only the three plain rotation tags map to degrees; normal, mirrored, transposed and unknown
   * values all give 0, which rotate leaves untouched.
   */
  public static int exifOrientationToDegrees(int exifOrientation) {
      if(exifOrientation == ExifInterface.ORIENTATION_ROTATE_90) {
          return 90;
      } else if(exifOrientation == ExifInterface.ORIENTATION_ROTATE_180) {
          return 180;
      } else if(exifOrientation == ExifInterface.ORIENTATION_ROTATE_270) {
          return 270;
      }
      return 0;
  }
  
  /**
   * Rotates about the bitmap's center with filtering; when createBitmap returns a new bitmap the
   * input is recycled, so callers must use only the returned one. Zero degrees or a null bitmap
   * come back as given.
   */
  public static Bitmap rotate(Bitmap bitmap, int degrees) {
      if(degrees != 0 && bitmap != null) {
          Matrix m = new Matrix();
          m.setRotate(degrees, (float) bitmap.getWidth() / 2, (float) bitmap.getHeight() / 2);
          try {
              Bitmap converted = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), m, true);
              if(bitmap != converted) {
                  bitmap.recycle();
                  bitmap = converted;
              }
          } catch(OutOfMemoryError ex) {
              // 메모리가 부족하여 회전을 시키지 못할 경우 그냥 원본을 반환합니다.
          }
      }
      return bitmap;
  }
  
  /**
   * Builds "babywordcard_" plus the year, then two-digit month, day, 24-hour hour, minute and
   * second, plus ".jpg"; Calendar months start at 0, hence Month+1. Two calls in the same second
   * give the same name.
   */
  public static String getFileName() {
      Calendar c = Calendar.getInstance();
      
      String retString = "";
      
      int Year = c.get(Calendar.YEAR);
      int Month = c.get(Calendar.MONTH);
      int Day = c.get(Calendar.DATE);
      int Hour = c.get(Calendar.HOUR_OF_DAY);
      int Minute = c.get(Calendar.MINUTE);
      int Second = c.get(Calendar.SECOND);
      
      retString = "babywordcard_"+Integer.toString(Year)+pad(Month+1)+pad(Day)+pad(Hour)+pad(Minute)+pad(Second)+".jpg";
      
      return retString;
  }
  
  /**
   * Left-pads values below 10 with one zero, so 7 becomes "07" and 12 stays "12".
   */
  private static String pad(int c) {
    return c >= 10 ? String.valueOf(c) : "0" + String.valueOf(c);
  }
  
  /**
   * Saves the bitmap as quality-100 JPEG in a fixed directory, creating it when missing; a null or
   * empty name becomes card_test.jpg, and an existing file of that name is overwritten. A
   * missing-file error is logged, other IO errors printed.
   */
  public static void showSubScreen(Bitmap bm, String file_name)
    {
        try{
            File path = new File("/sdcard/babywordcard");
            if(!path.isDirectory())
            {
                path.mkdirs();
            }
            String output_file_name = "";
            
            if(file_name == null)
            {
                output_file_name = "card_test.jpg";
            }else
            {
                if(file_name.length() == 0)
                {
                    output_file_name = "card_test.jpg";
                }else
                {
                    output_file_name = file_name;
                }
            }
            FileOutputStream out = new FileOutputStream("/sdcard/babywordcard/"+output_file_name);
            bm.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.close();
        }catch(FileNotFoundException fe)
        {
            Log.d("FileNotFoundException:", fe.getMessage());
        }catch(IOException e)
        {
            e.printStackTrace();
        }
    }
}
