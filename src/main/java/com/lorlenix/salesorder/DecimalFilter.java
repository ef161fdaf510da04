/*
 * Limits an EditText to two digits after a decimal point. count tracks the characters typed after
 * a '.', and once two have been entered the field's length is capped. A delete key lowers the
 * count and resets the cap to 100.
 */
package com.lorlenix.salesorder;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

public class DecimalFilter implements TextWatcher{
	EditText et;
	/**
	 * -1 means no decimal point has been seen yet.
	 */
	int count=-1;
	Context activity;
	public DecimalFilter(EditText et,Context activity){
		this.et=et;
		this.activity=activity;
	}

	@Override
	public void afterTextChanged(Editable s) {
		if(s.length()>0){
			
			String str=et.getText().toString();
			// Installed again on every text change, replacing the previous key listener.
			et.setOnKeyListener(new View.OnKeyListener() {
			    
			    public boolean onKey(View v, int keyCode, KeyEvent event) {
			    	if (keyCode == KeyEvent.KEYCODE_DEL) {  //this is for backspace                
			    		count--;
			    		InputFilter[] FilterArray = new InputFilter[1];
			    		FilterArray[0] = new InputFilter.LengthFilter(100);            	               
			    		et.setFilters(FilterArray);
			    	}
			        return false;
			    }
			});
			char c=str.charAt(s.length()-1);
			if(c=='.')
				count=0;
			if(count>=0){
			   // Trace: typing "12." sets count to 0 and then 1, and "12.5" makes it 2. "12.56"
			   // then finds 2, caps the length at 5 and moves count to 3.
			   if(count==2){
                       InputFilter[] FilterArray = new InputFilter[1];
                       FilterArray[0] = new InputFilter.LengthFilter(s.length());    
                       et.setFilters(FilterArray);
                   }
				count++;
			}
			
		}
	}
	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
		
	}
	@Override
	public void onTextChanged(CharSequence s, int start, int before,
			int count) {
		
	}

}
