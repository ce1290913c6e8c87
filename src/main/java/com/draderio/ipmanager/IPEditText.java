/*
 * Compound input for a dotted address: four digit-only boxes of up to three characters, separated
 * by three dot labels in one row. Key listeners move focus forward when a box is full and back
 * when backspace reaches an empty box. setText splits a dotted string across the boxes and getText
 * joins them again; both walk the children and skip each one that is not an EditText.
 */
package com.draderio.ipmanager;

import android.content.Context;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.method.DigitsKeyListener;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

public class IPEditText extends LinearLayout{

	/**
	 * DOT_SIZE goes to setTextSize, in scaled pixels; CHUNK_WIDTH is each box's layout width in
	 * pixels.
	 */
	private static final int DOT_SIZE = 20;
	private static final int CHUNK_WIDTH = 60;
	
	public IPEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		LinearLayout.LayoutParams paramsWrapWrap = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		this.setOrientation(LinearLayout.HORIZONTAL);
		
		final TextView pointView1 = new TextView(context);
		pointView1.setText(".");
		pointView1.setTextSize(DOT_SIZE);
		pointView1.setLayoutParams(paramsWrapWrap);
		
		final LinearLayout.LayoutParams paramsText = new LinearLayout.LayoutParams(CHUNK_WIDTH, ViewGroup.LayoutParams.WRAP_CONTENT);
		
		final TextView pointView2 = new TextView(context);
		pointView2.setText(".");
		pointView2.setTextSize(DOT_SIZE);
		pointView2.setLayoutParams(paramsWrapWrap);
		
		final TextView pointView3 = new TextView(context);
		pointView3.setText(".");
		pointView3.setTextSize(DOT_SIZE);
		pointView3.setLayoutParams(paramsWrapWrap);
		
		// One filter array and one key listener are shared by all four boxes: at most three
		// characters, digits only, with no sign or decimal point.
		InputFilter[] FilterArray = new InputFilter[1];
	    FilterArray[0] = new InputFilter.LengthFilter(3);
							
		DigitsKeyListener myDigitsKeyListner = new DigitsKeyListener(false, false);
		final EditText chunk1 = new EditText(context);
		final EditText chunk4 = new EditText(context);
		final EditText chunk3 = new EditText(context);
		final EditText chunk2 = new EditText(context);		
        
		chunk4.setLayoutParams(paramsText);
		chunk4.setFilters(FilterArray);
		chunk4.setKeyListener(myDigitsKeyListner);
		chunk4.setOnKeyListener(new OnKeyListener() {
			
			@Override
			public boolean onKey(View view, int keyCode, KeyEvent event) {
				EditText textBox = (EditText)view;
				switch(keyCode){
				// Backspace in an empty box moves focus to the previous box on key-down only, so the
				// key-up that then reaches that box moves nothing. Returning false still lets the box
				// handle the key itself.
				case KeyEvent.KEYCODE_DEL:
					if(textBox.getText().length() == 0 && event.getAction() == KeyEvent.ACTION_DOWN){
						chunk3.requestFocus();
					}
				}
				return false;
			}
		});
		
		chunk3.setLayoutParams(paramsText);
		chunk3.setFilters(FilterArray);
		chunk3.setKeyListener(myDigitsKeyListner);
		chunk3.setOnKeyListener(new OnKeyListener() {
			
			@Override
			public boolean onKey(View view, int keyCode, KeyEvent event) {
				EditText textBox = (EditText)view;
				switch(keyCode){
				case KeyEvent.KEYCODE_DEL:
					if(textBox.getText().length() == 0 && event.getAction() == KeyEvent.ACTION_DOWN){
						chunk2.requestFocus();
					}
					break;
				default:
					// Any non-delete key event, down or up, that finds this box already holding
					// three characters moves focus to the next box. The event is not consumed.
					if(textBox.getText().length() == 3){
						chunk4.requestFocus();
					}
				}
				return false;
			}
		});
		
		chunk2.setLayoutParams(paramsText);
		chunk2.setFilters(FilterArray);
		chunk2.setKeyListener(myDigitsKeyListner);
		chunk2.setOnKeyListener(new OnKeyListener() {
			
			@Override
			public boolean onKey(View view, int keyCode, KeyEvent event) {
				EditText textBox = (EditText)view;
				switch(keyCode){
				case KeyEvent.KEYCODE_DEL:
					if(textBox.getText().length() == 0 && event.getAction() == KeyEvent.ACTION_DOWN){
						chunk1.requestFocus();
					}
					break;
				default:
					if(textBox.getText().length() == 3){
						chunk3.requestFocus();
					}
				}
				return false;
			}
		});
		
		chunk1.setLayoutParams(paramsText);
		chunk1.setFilters(FilterArray);
		chunk1.setKeyListener(myDigitsKeyListner);
		chunk1.setOnKeyListener(new OnKeyListener() {
			
			@Override
			public boolean onKey(View view, int keyCode, KeyEvent event) {
				EditText textBox = (EditText)view;
				switch(keyCode){
				case KeyEvent.KEYCODE_DEL:
					// The first box has no box before it, so backspace acts only inside it.
					if(textBox.getText().length() == 0){
						;
					}
					break;
				default:
					if(textBox.getText().length() == 3){
						chunk2.requestFocus();
					}
				}
				return false;
			}
		});
			
		// The boxes end up at child indices 0, 2, 4 and 6 with the dots between them, and setText
		// and getText rely on this order.
		this.addView(chunk1);
		this.addView(pointView1);
		this.addView(chunk2);
		this.addView(pointView2);
		this.addView(chunk3);
		this.addView(pointView3);
		this.addView(chunk4);
	}
	
	public void setText(String text){
		TextUtils.StringSplitter splitter = new TextUtils.SimpleStringSplitter('.');
		splitter.setString(text);
		// Holds at most four parts. Input with more dots indexes past this array and throws,
		// because this loop is outside any try. Fewer parts leave the later entries null.
		String[] vals = new String[4];
		int co = 0;
		for(String value : splitter){
			vals[co] = value;
			co++;
		}
		int counter = 0;
		for(int x=0; x<this.getChildCount(); x++){
			EditText textBox;
			try{
				textBox = (EditText)this.getChildAt(x);
				if(textBox != null){
					textBox.setText(vals[counter]);
					counter++;
				}
			}catch(Exception e){
				
			}
		}
	}
	
	public String getText(){
		String text = "";
		boolean isFirst = true;
		// Box contents are joined with a dot before each one after the first, so empty boxes still
		// give three dots: boxes holding 192, 168, nothing and 7 return "192.168..7".
		for(int x=0; x<this.getChildCount(); x++){
			EditText textBox;
			try{
				textBox = (EditText)this.getChildAt(x);
				if(textBox != null){
					if(isFirst){
						text += textBox.getText(); 
						isFirst = false;
					}else{
						text += "." + textBox.getText();
					}
				}
			}catch(Exception e){
				
			}
		}
		return text;
	}

}
