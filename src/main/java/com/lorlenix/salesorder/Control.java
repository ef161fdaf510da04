/*
 * Two static helpers post view updates to the UI thread. An instance holding an OutputMessages
 * reports a missing device id and converts a list of strings to and from one string joined with ~.
 */
package com.lorlenix.salesorder;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.widget.Spinner;
import android.widget.TextView;

import java.util.ArrayList;

public class Control {
	public static void SetText( final TextView txt, final String message){
		try{
			// Posting queues the update on the view's message queue, so callers on background
			// threads can use it; the text is set later, not before this method returns.
			txt.post(new Runnable() {
				public void run() {
					txt.setText(message);
				};
			});
		}catch(Exception e) {
			Log.d("Control.SetText", e.getMessage());			
		}
	}
	public static void SetValue(final Spinner cbo, final int index){
		try{
			cbo.post(new Runnable() {
				@Override
				public void run() {
					// The second argument, true, animates the change to the new selection.
					cbo.setSelection(index, true);
				}			   
			});
		}catch(Exception e) {
			Log.d("Control.SetValue", e.getMessage());	
		}
	}
	OutputMessages		objOutput;
	public Control() {
		objOutput = new OutputMessages();
	}
	public String GetIEMINo(Context ctx){
		TelephonyManager teleManager = (TelephonyManager)ctx.getSystemService(Context.TELEPHONY_SERVICE);
	    String 	strDeviceID = null;
	    if (ActivityCompat.checkSelfPermission(ctx, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED)
	    	strDeviceID = teleManager.getDeviceId();
	    // When no id is returned, or the phone-state permission is not granted, the user is shown a
	    // message and "0000" is returned instead of null.
	    if(strDeviceID==null){
	    	objOutput.displayExceptionMessage("Invalid Device ID.", ctx);
	    	return "0000";
	    }
	    else
	    	return strDeviceID;
	}

    public String ConvertCordsToString(ArrayList<String> cords){
        String strCords = "";
        for(int i=0;i<cords.size();i++){
            // Every item is followed by ~, so ["1,2","3,4"] becomes "1,2~3,4~" and an empty list
            // gives "".
            strCords = strCords + cords.get(i) + "~";
        }
        return strCords;
    }
    public ArrayList<String> ConvertStringToCords(String strCords){
        ArrayList<String> cords = new ArrayList<>();
        // split drops trailing empty strings, so "1,2~3,4~" gives back two items. An empty input
        // gives a list holding one empty string, and an item that contained ~ comes back as
        // several.
        String [] arrCords = strCords.split("~");
        for(String strCord:arrCords){
            cords.add(strCord);
        }
        return cords;
    }
}
