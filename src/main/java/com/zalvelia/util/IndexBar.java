/*
 * A vertical strip draws 16 index characters ('#', fourteen Hangul initial consonants, 'A') evenly
 * spaced from top to bottom. A touch or drag maps its y position to one character and scrolls the
 * attached ListView to that section through the adapter's SectionIndexer. setListView must be
 * called before touch input, and the adapter must implement SectionIndexer.
 */
package com.zalvelia.util;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.SectionIndexer;

public class IndexBar extends View
{
	
	public static final String TAG = "IndexBar";
	private SectionIndexer sectionIndexer = null;
	private ListView list;
	/**
	 * Static, so every instance's init replaces it and all IndexBars share one array.
	 */
	public static char[] indexChars;
	
	public IndexBar ( Context context )
	{
		super(context);
		init();	
	}
	
	
	@SuppressWarnings("unused")
	public IndexBar(Context context, AttributeSet attrs, int defStyle)
	{
	super(context, attrs, defStyle);
		init();
	}
	
	@SuppressWarnings("unused")
	public IndexBar(Context context, AttributeSet attrs)
	{
			super(context, attrs);
			init();
	}
	
	private void init()
	{
		indexChars = new char[] {'#','ㄱ','ㄴ','ㄷ','ㄹ','ㅁ','ㅂ','ㅅ','ㅇ','ㅈ','ㅊ','ㅋ','ㅌ','ㅍ','ㅎ','A'};
        
		// Translucent white background (alpha 0x44).
		setBackgroundColor(0x44FFFFFF);
	}
	
	public void setListView ( ListView list )
	{
		this.list = list;
		// A null adapter leaves sectionIndexer null; the first touch tries the cast again.
		sectionIndexer = (SectionIndexer)list.getAdapter();
	}

	@Override
	public boolean onTouchEvent ( MotionEvent event )
	{
		super.onTouchEvent(event);
		
		int y = (int)event.getY();
		// The height is split into 17 slots to match the spacing in onDraw. With a height of 340,
		// keyHeight is 20, so y=45 gives idx 2, which is 'ㄴ'.
		int keyHeight  = getMeasuredHeight() / (indexChars.length + 1);
		
		
		int idx = y / keyHeight;
		// Clamps touches above or below the strip to the first or last character.
		if(idx >= indexChars.length)
			idx = indexChars.length - 1;
		else if ( idx < 0 )
			idx = 0;

		if ( event.getAction() == MotionEvent.ACTION_DOWN || event.getAction() == MotionEvent.ACTION_MOVE)
		{
			if(sectionIndexer == null){
				sectionIndexer = (SectionIndexer)list.getAdapter();
			}	
			
			int position = 0;
			try{
				// The char widens to its int code, so the adapter receives 35 for '#' and must
				// resolve sections by character code.
				position = sectionIndexer.getPositionForSection(indexChars[idx]);
			}catch(Exception e){
				
				return true; 
			}
			// -1 means no matching section, so the list is left where it is.
			if(position == -1)
			{
				return true;
			}
			
			list.setSelection(position);

			
		}
		// Returning true for every action keeps this view receiving the rest of the gesture's MOVE
		// events.
		return true;
	}
	
	@Override
	 protected void onDraw(Canvas canvas)
	{
		
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setColor(0xffa6a9aa);
		paint.setTextSize(17);
		paint.setTextAlign(Paint.Align.CENTER); 
		
		float widthCenter = getMeasuredWidth() / 2;
		// The baseline of character i sits at pointY*(i+1). With a height of 340 that is 20, 40
		// and so on up to 320.
		float pointY = getMeasuredHeight() / (indexChars.length + 1);
		
		for(int i=0; i < indexChars.length; i++)
		{
			canvas.drawText(String.valueOf(indexChars[i]), widthCenter, pointY + (pointY * i), paint);
		}
		
		super.onDraw(canvas);
	}

}
