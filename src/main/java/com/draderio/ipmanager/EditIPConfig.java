/*
 * Activity screen that edits one stored IP configuration: a name, five address fields and an icon
 * picked from a gallery. onCreate opens the database adapter, wires the views, works out which row
 * to edit and fills the fields. onResume reloads them from the database, and onPause writes them
 * back, inserting a row the first time and updating it after that. A gallery selection shows the
 * large icon in the switcher and keeps its resource id in the switcher's tag, which saveState
 * reads as the image to store.
 */
package com.draderio.ipmanager;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.Gallery;
import android.widget.ImageSwitcher;
import android.widget.ImageView;
import android.widget.ViewSwitcher;

public class EditIPConfig extends Activity implements AdapterView.OnItemSelectedListener, ViewSwitcher.ViewFactory{

	private EditText mName;
	private IPEditText mIP;
	private IPEditText mMask;
	private IPEditText mGateway;
	private IPEditText mDNS1;
	private IPEditText mDNS2;
	private ImageSwitcher mImage;
	private Gallery mGallery;
	private IPManagerDbAdapter mDbAdapter;
    /**
     * Database row being edited; while it is null, saveState inserts a new row instead of updating
     * one.
     */
    private Long mRowId;
       
    /**
     * Gallery thumbnails; index i here and index i in mImageIds are the same icon, so both arrays
     * must keep the same length and order.
     */
    private Integer[] mThumbIds = {
            R.drawable.i_24_icon_001, R.drawable.i_24_icon_002, R.drawable.i_24_icon_003, R.drawable.i_24_icon_004, R.drawable.i_24_icon_005, R.drawable.i_24_icon_006, R.drawable.i_24_icon_007, R.drawable.i_24_icon_008, R.drawable.i_24_icon_009, R.drawable.i_24_icon_010, R.drawable.i_24_icon_011, R.drawable.i_24_icon_012, R.drawable.i_24_icon_013, R.drawable.i_24_icon_014, R.drawable.i_24_icon_015, R.drawable.i_24_icon_016, R.drawable.i_24_icon_017, R.drawable.i_24_icon_018, R.drawable.i_24_icon_019, R.drawable.i_24_icon_020, R.drawable.i_24_icon_021, R.drawable.i_24_icon_022, R.drawable.i_24_icon_023, R.drawable.i_24_icon_024, R.drawable.i_24_icon_025, R.drawable.i_24_icon_026, R.drawable.i_24_icon_027, R.drawable.i_24_icon_028, R.drawable.i_24_icon_029, R.drawable.i_24_icon_030, R.drawable.i_24_icon_031, R.drawable.i_24_icon_032, R.drawable.i_24_icon_033, R.drawable.i_24_icon_034, R.drawable.i_24_icon_035, R.drawable.i_24_icon_036, R.drawable.i_24_icon_037, R.drawable.i_24_icon_038, R.drawable.i_24_icon_039, R.drawable.i_24_icon_040, R.drawable.i_24_icon_041, R.drawable.i_24_icon_042, R.drawable.i_24_icon_043, R.drawable.i_24_icon_044, R.drawable.i_24_icon_045, R.drawable.i_24_icon_046, R.drawable.i_24_icon_047, R.drawable.i_24_icon_048, R.drawable.i_24_icon_049, R.drawable.i_24_icon_050, R.drawable.i_24_icon_051, R.drawable.i_24_icon_052, R.drawable.i_24_icon_053, R.drawable.i_24_icon_054, R.drawable.i_24_icon_055, R.drawable.i_24_icon_056, R.drawable.i_24_icon_057, R.drawable.i_24_icon_058, R.drawable.i_24_icon_059, R.drawable.i_24_icon_060, R.drawable.i_24_icon_061, R.drawable.i_24_icon_062, R.drawable.i_24_icon_063, R.drawable.i_24_icon_064, R.drawable.i_24_icon_065, R.drawable.i_24_icon_066, R.drawable.i_24_icon_067, R.drawable.i_24_icon_068, R.drawable.i_24_icon_069, R.drawable.i_24_icon_070, R.drawable.i_24_icon_071, R.drawable.i_24_icon_072, R.drawable.i_24_icon_073, R.drawable.i_24_icon_074, R.drawable.i_24_icon_075, R.drawable.i_24_icon_076, R.drawable.i_24_icon_077, R.drawable.i_24_icon_078, R.drawable.i_24_icon_079, R.drawable.i_24_icon_080, R.drawable.i_24_icon_081, R.drawable.i_24_icon_082, R.drawable.i_24_icon_083, R.drawable.i_24_icon_084, R.drawable.i_24_icon_085, R.drawable.i_24_icon_086, R.drawable.i_24_icon_087, R.drawable.i_24_icon_088, R.drawable.i_24_icon_089, R.drawable.i_24_icon_090, R.drawable.i_24_icon_091, R.drawable.i_24_icon_092, R.drawable.i_24_icon_093
    		};
    
    /**
     * Full-size icons shown in the switcher; these resource ids, not the thumbnail ids, are what
     * gets stored in the database.
     */
    private Integer[] mImageIds = {
            R.drawable.i_48_icon_001, R.drawable.i_48_icon_002, R.drawable.i_48_icon_003, R.drawable.i_48_icon_004, R.drawable.i_48_icon_005, R.drawable.i_48_icon_006, R.drawable.i_48_icon_007, R.drawable.i_48_icon_008, R.drawable.i_48_icon_009, R.drawable.i_48_icon_010, R.drawable.i_48_icon_011, R.drawable.i_48_icon_012, R.drawable.i_48_icon_013, R.drawable.i_48_icon_014, R.drawable.i_48_icon_015, R.drawable.i_48_icon_016, R.drawable.i_48_icon_017, R.drawable.i_48_icon_018, R.drawable.i_48_icon_019, R.drawable.i_48_icon_020, R.drawable.i_48_icon_021, R.drawable.i_48_icon_022, R.drawable.i_48_icon_023, R.drawable.i_48_icon_024, R.drawable.i_48_icon_025, R.drawable.i_48_icon_026, R.drawable.i_48_icon_027, R.drawable.i_48_icon_028, R.drawable.i_48_icon_029, R.drawable.i_48_icon_030, R.drawable.i_48_icon_031, R.drawable.i_48_icon_032, R.drawable.i_48_icon_033, R.drawable.i_48_icon_034, R.drawable.i_48_icon_035, R.drawable.i_48_icon_036, R.drawable.i_48_icon_037, R.drawable.i_48_icon_038, R.drawable.i_48_icon_039, R.drawable.i_48_icon_040, R.drawable.i_48_icon_041, R.drawable.i_48_icon_042, R.drawable.i_48_icon_043, R.drawable.i_48_icon_044, R.drawable.i_48_icon_045, R.drawable.i_48_icon_046, R.drawable.i_48_icon_047, R.drawable.i_48_icon_048, R.drawable.i_48_icon_049, R.drawable.i_48_icon_050, R.drawable.i_48_icon_051, R.drawable.i_48_icon_052, R.drawable.i_48_icon_053, R.drawable.i_48_icon_054, R.drawable.i_48_icon_055, R.drawable.i_48_icon_056, R.drawable.i_48_icon_057, R.drawable.i_48_icon_058, R.drawable.i_48_icon_059, R.drawable.i_48_icon_060, R.drawable.i_48_icon_061, R.drawable.i_48_icon_062, R.drawable.i_48_icon_063, R.drawable.i_48_icon_064, R.drawable.i_48_icon_065, R.drawable.i_48_icon_066, R.drawable.i_48_icon_067, R.drawable.i_48_icon_068, R.drawable.i_48_icon_069, R.drawable.i_48_icon_070, R.drawable.i_48_icon_071, R.drawable.i_48_icon_072, R.drawable.i_48_icon_073, R.drawable.i_48_icon_074, R.drawable.i_48_icon_075, R.drawable.i_48_icon_076, R.drawable.i_48_icon_077, R.drawable.i_48_icon_078, R.drawable.i_48_icon_079, R.drawable.i_48_icon_080, R.drawable.i_48_icon_081, R.drawable.i_48_icon_082, R.drawable.i_48_icon_083, R.drawable.i_48_icon_084, R.drawable.i_48_icon_085, R.drawable.i_48_icon_086, R.drawable.i_48_icon_087, R.drawable.i_48_icon_088, R.drawable.i_48_icon_089, R.drawable.i_48_icon_090, R.drawable.i_48_icon_091, R.drawable.i_48_icon_092, R.drawable.i_48_icon_093
    		};
    
	@Override
    public boolean onCreateOptionsMenu(Menu menu) {
		// The help menu items are added after the base call, and the base call's result is
		// returned unchanged.
		boolean result = super.onCreateOptionsMenu(menu);
		
		MenuInflater inflater = new MenuInflater(this);
		inflater.inflate(R.menu.help_menu, menu);
		
		return result;
    }

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean result = true;
		// Only the item whose id equals R.string.help_menu_go_back is handled here: it closes the
		// screen, which runs onPause and so saves the fields. Any other item goes to the base
		// class.
		switch (item.getItemId()) {       
			case R.string.help_menu_go_back:
				finish();
				break;
			default:
				result = super.onOptionsItemSelected(item);
				break;
            }
		return result;
	}

	@Override
	public void onItemSelected(AdapterView parent, View v, int position,
			long id) {
		// The gallery position indexes mImageIds, so selecting the third thumbnail shows
		// mImageIds[2]. The tag keeps that resource id for saveState to parse.
		mImage.setImageResource(mImageIds[position]);
		mImage.setTag(mImageIds[position]);
	}

	@Override
	public void onNothingSelected(AdapterView parent) {
		
	}

	@Override
	public View makeView() {
		// The image switcher calls this to build the child views it fades between; each one fills
		// the switcher on a black background.
		ImageView iView = new ImageView(this);
		iView.setBackgroundColor(Color.BLACK);
		iView.setScaleType(ImageView.ScaleType.FIT_CENTER);
		iView.setLayoutParams(new ImageSwitcher.LayoutParams(
				FrameLayout.LayoutParams.FILL_PARENT, 
				FrameLayout.LayoutParams.FILL_PARENT
				));
		return iView;
	}

	 /** Called when the activity is first created. */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        // The adapter is opened before any query, because populateFields at the end of onCreate
        // reads from it.
        mDbAdapter = new IPManagerDbAdapter(this);
        mDbAdapter.open();
        
        setContentView(R.layout.edit_config);
        
        mName = (EditText) findViewById(R.id.name);
        mIP = (IPEditText) findViewById(R.id.ip);
        mMask = (IPEditText) findViewById(R.id.mask);
        mDNS1 = (IPEditText) findViewById(R.id.dns1);
        mDNS2 = (IPEditText) findViewById(R.id.dns2);
        mGateway = (IPEditText) findViewById(R.id.gateway);
        
        mImage = (ImageSwitcher) findViewById(R.id.iconswitcher);
        mGallery = (Gallery) findViewById(R.id.icongallery);
        
        // makeView supplies the switcher's child views, so the factory is set before any icon is
        // shown.
        mImage.setFactory(this);
        mImage.setInAnimation(AnimationUtils.loadAnimation(this, android.R.anim.fade_in));
        mImage.setOutAnimation(AnimationUtils.loadAnimation(this, android.R.anim.fade_out));
        
        mGallery.setAdapter(new ImageAdapter(this));
        mGallery.setOnItemSelectedListener(this);
        
        // A row id saved by onSaveInstanceState takes priority. Only when there is none is it read
        // from the launching intent's "_id" extra, and with no extras at all it stays null,
        // meaning a new record.
        mRowId = (savedInstanceState == null) ? null :
            (Long) savedInstanceState.getSerializable("_id");
        if (mRowId == null) {
            Bundle extras = getIntent().getExtras(); 
            // Bundle.getLong returns 0 when the key is absent, so extras without "_id" give a row
            // id of 0 rather than null.
            mRowId = extras != null ? extras.getLong("_id") : null;
        }
        
       
        populateFields();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Every pause writes the current fields, so edits are stored however the screen is left.
        saveState();
    }
    
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The adapter is closed only here, after the last onPause save, so it stays open for the
        // whole life of the screen.
        mDbAdapter.close();
    }
   
    private void saveState() {
        
    	String name = mName.getText().toString();
    	String ip = mIP.getText().toString();
    	String dns1 = mDNS1.getText().toString();
    	String dns2 = mDNS2.getText().toString();
    	String gateway = mGateway.getText().toString();
    	String mask = mMask.getText().toString();
    	// The tag is an Integer resource id set by onItemSelected or populateFields, and its
    	// decimal string parses back to the same int. One of them must have run before the first
    	// pause, since a null tag has no toString.
    	int imageId = Integer.parseInt(mImage.getTag().toString());
    	
       IPConfig config = new IPConfig(dns1, dns2, gateway, ip, mask, name, imageId, 0);
       

        // A positive id returned by the insert is kept, so later pauses update that row instead of
        // inserting another.
        if (mRowId == null) {
            long id = mDbAdapter.createIPConfig(config);
            if (id > 0) {
                mRowId = id;
            }
        } else {
            mDbAdapter.updateIPConfig(config, mRowId.intValue());
        }
    }

    private void populateFields() {
        if (mRowId != null) {
            // The cursor columns use the same names as IPConfig's keys. startManagingCursor ties
            // the cursor to the activity's lifecycle.
            Cursor config_item = mDbAdapter.getIPConfigCursor(mRowId.intValue());
            startManagingCursor(config_item);
            mName.setText(config_item.getString(
                    config_item.getColumnIndexOrThrow("Name")));
            mIP.setText(config_item.getString(config_item.getColumnIndexOrThrow("wifi_static_ip")));
            mDNS1.setText(config_item.getString(config_item.getColumnIndexOrThrow("wifi_static_dns1")));
            mDNS2.setText(config_item.getString(config_item.getColumnIndexOrThrow("wifi_static_dns2")));
            mGateway.setText(config_item.getString(config_item.getColumnIndexOrThrow("wifi_static_gateway")));
            mMask.setText(config_item.getString(config_item.getColumnIndexOrThrow("wifi_static_netmask")));
            
            int imageItem = config_item.getInt(config_item.getColumnIndexOrThrow("Image"));
            mImage.setImageResource(imageItem);
            // Finds the gallery index of the stored icon by value, since the Integer is unboxed. A
            // stored id equal to mImageIds[4] selects the fifth thumbnail. If nothing matches, the
            // gallery keeps its current selection, but the switcher still shows the stored image.
            for(int x=0; x<mImageIds.length; x++){
            	if(mImageIds[x] == imageItem){
            		mGallery.setSelection(x);
            	}
            }
            // The tag is set directly, so saveState reads the stored id even if the gallery's
            // selection callback has not run yet.
            mImage.setTag(imageItem);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each return to the screen reloads from the database, which shows what onPause just
        // saved.
        populateFields();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Keeping the id lets a recreated activity go on updating the same row instead of
        // inserting a new one.
        outState.putSerializable("_id", mRowId);
    }
    
    
    /**
     * The gallery's item and item id are both just the position, which onItemSelected uses as the
     * index into mImageIds.
     */
    public class ImageAdapter extends BaseAdapter {
        private Context mContext;

        public ImageAdapter(Context context) {
            mContext = context;
        }

        public int getCount() {
            return mThumbIds.length;
        }

        public Object getItem(int position) {
            return position;
        }

        public long getItemId(int position) {
            return position;
        }

        public View getView(int position, View convertView, ViewGroup parent) {
            // A new ImageView is built on every call and convertView is not reused. Adjusting view
            // bounds keeps each thumbnail's aspect ratio.
            ImageView i = new ImageView(mContext);

            i.setImageResource(mThumbIds[position]);
            i.setAdjustViewBounds(true);
            i.setLayoutParams(new Gallery.LayoutParams(
                    Gallery.LayoutParams.WRAP_CONTENT, Gallery.LayoutParams.WRAP_CONTENT));
            return i;
        }
    }

}
