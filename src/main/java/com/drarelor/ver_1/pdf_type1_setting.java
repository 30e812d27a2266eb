/*
 * Collects the page, font, colour, border, password and compression choices for one PDF style and
 * passes them on to create_pdf_file. onCreate finds the views, fills the compression spinner,
 * gives the margin sliders A4 portrait limits and attaches listeners. As the user edits, those
 * listeners keep the labels, a live preview and the shared fields in step: page height and width,
 * orientation, the three colours, the font type and the picker target clicked. The colour toggles
 * set clicked and then open change_colour, whose OK callback writes the chosen hex value into the
 * field that clicked names. The collect button copies every control into the c_cre_pd object and
 * checks the password pair. The next activity starts only when noerror ends true.
 */
package com.drarelor.ver_1;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.StrikethroughSpan;
import android.text.style.StyleSpan;
import android.text.style.UnderlineSpan;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;
import android.widget.Spinner;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.actionbarsherlock.app.SherlockActivity;
import com.actionbarsherlock.view.Menu;
import com.google.analytics.tracking.android.EasyTracker;

import yuku.ambilwarna.AmbilWarnaDialog;

/*
 * Use to collect pdf_type 1 details
 */
public class pdf_type1_setting extends SherlockActivity{
	/**
	 * The password and its confirmation. Submit stores the first one only when both are non-empty
	 * and their texts are equal.
	 */
	private EditText pdf_file_password_felids1,pdf_file_password_felids2;
	/**
	 * Receives every chosen setting on submit. The A3 and A4 listeners also set its page size, and
	 * the orientation listeners read it back to pick dimensions.
	 */
	private c_cre_pd creator;
	/**
	 * The fade-in plays when a row or swatch appears; the out animation plays when it is hidden.
	 */
	Animation in;
	Animation out;
	/**
	 * Page size, orientation and border type radio pairs. Each size or orientation radio has a
	 * listener that recomputes height and width.
	 */
	RadioButton radio_pagesize_a3,radio_pagesize_a4,radio_pdf_border_type,radio_pdf_border_type1,radio_pagesize_Portrait,radio_pagesize_Landscape;
	private Bundle getdata;
	private String[] setting2;
	private DisplayMetrics metrics;
	/**
	 * Page height and width in millimetres. The size and orientation listeners assign both before
	 * reading them, and the values become the maxima of the margin sliders.
	 */
	int width=420,height=297;
	/**
	 * clicked names the colour picker's target: 1 is font, 2 is background and 3 is border. The
	 * colour fields hold #RRGGBB strings that keep their value when a toggle is turned off, so
	 * turning it on again opens the picker at the last choice.
	 */
	private String clicked="1",page_orientation="Portrait",f_color1="#000000",b_color2="#FFFFFF",c_color3="#000000";
	private TextView editText_background_color,editText_border_color,editText_font_color,tv_font_sample_preview;
	private Dialog dialog;
	private ImageView button_ic_font_normal,button_ic_font_bold,button_ic_font_italic,button_ic_font_bold_italic,button_ic_font_strike,button_ic_font_underline;
	/**
	 * Focused and unfocused icon for each of the six font style buttons; b_clik swaps between the
	 * two.
	 */
	private  Drawable ic_font_normal,ic_font_normal_unfocused,ic_font_bold,ic_font_bold_unfocused,
	ic_font_bold_italic_unfocused,ic_font_bold_italic,ic_font_italic_unfocused,ic_font_italic,
	ic_font_strike_unfocused,ic_font_strike,ic_font_underline_unfocused,ic_font_underline;
	/**
	 * align_font is sent as left on every submit because nothing here reassigns it. d_font_type
	 * holds the style label of the last font button pressed and starts as Normal.
	 */
	private String align_font="left",d_font_type="Normal";
	private CheckBox checkBox_pdf_file_password, checkBox_pdf_compression, checkBox_pdf_file_border;
	private TableRow tableRow_sample_font_preview, tableRow_spinner_pdf_compression;
	/**
	 * Result of the password check on the latest submit. Every branch of that check assigns it, so
	 * a failed attempt never blocks a later valid one.
	 */
	private  Boolean noerror=false;
	
	
	/**
	 * Kept so that anonymous listeners can pass the activity as a Context to change_colour, and so
	 * the analytics tracker can receive it.
	 */
	private Context context = this;
	
	/**
	 * Adds no items of its own; the superclass result decides the menu.
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {    
	return super.onCreateOptionsMenu(menu);
	} 
	
@Override
public void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	setTheme(R.style.YOURTHEME);
	EasyTracker.getInstance().setContext(context);
	setContentView(R.layout.pdf_type1_setting);	
	// The extras must contain s, a dash-separated string. It is read here for the subtitle and
	// forwarded unchanged to the next activity.
	getdata=getIntent().getExtras();
	metrics=new DisplayMetrics();
	//get screen
	getWindowManager().getDefaultDisplay().getMetrics(metrics);
	
	// Hides both the home icon and the up arrow in the action bar.
	getSupportActionBar().setDisplayHomeAsUpEnabled(false);
	getSupportActionBar().setDisplayShowHomeEnabled(false);
	
	BitmapDrawable bg = (BitmapDrawable)getResources().getDrawable(R.drawable.pattern1);
	// The pattern is tiled in both directions, so it repeats across the bar instead of being
	// stretched; the split bar gets its own tiled copy.
	bg.setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
	
	getSupportActionBar().setBackgroundDrawable(bg);
	
	BitmapDrawable bgSplit = (BitmapDrawable)getResources().getDrawable(R.drawable.pattern1);
	bgSplit.setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
	
	getSupportActionBar().setSplitBackgroundDrawable(bgSplit);
	
	setTitle(getResources().getString(R.string.cus_pdf));
	// Only the first field is used here: 0, 1 and 2 choose one of three subtitles, and any other
	// number leaves the subtitle unset. A non-numeric first field makes Integer.valueOf throw
	// NumberFormatException.
	setting2=getdata.getString("s").split("-");
	if(Integer.valueOf(setting2[0])==0){
		getSupportActionBar().setSubtitle(getResources().getString(R.string.pre_sam_1));
	}else if(Integer.valueOf(setting2[0])==1){
		getSupportActionBar().setSubtitle(getResources().getString(R.string.pre_sam_2));
	}else if(Integer.valueOf(setting2[0])==2){
		getSupportActionBar().setSubtitle(getResources().getString(R.string.pre_sam_3));
	}			
	// One builder per activity instance, and every submit click writes into it. A value that a
	// click does not reassign, such as the border type when no border radio is ticked, keeps what
	// an earlier click or listener stored.
	creator=new c_cre_pd();
	in=AnimationUtils.loadAnimation(this, android.R.anim.fade_in);
	// Passing true makes hidden views slide out toward the right.
	out=AnimationUtils.makeOutAnimation(this, true);
	button_ic_font_normal=(ImageView) findViewById(R.id.button_ic_font_normal);	
	button_ic_font_bold=(ImageView) findViewById(R.id.button_ic_font_bold);	
	button_ic_font_italic=(ImageView) findViewById(R.id.button_ic_font_italic);	
	button_ic_font_bold_italic=(ImageView) findViewById(R.id.button_ic_font_bold_italic);
	button_ic_font_strike=(ImageView) findViewById(R.id.button_ic_font_strike);	
	button_ic_font_underline=(ImageView) findViewById(R.id.button_ic_font_underline);	
	
	Button button_collect_pdf_type_details=(Button) findViewById(R.id.button_collect_pdf_type_details);
	
	
	ToggleButton toggleButton_font_color=(ToggleButton)findViewById(R.id.toggleButton_font_color);
	ToggleButton toggleButton_background_color=(ToggleButton)findViewById(R.id.toggleButton_background_color);
	ToggleButton toggleButton_border_color=(ToggleButton)findViewById(R.id.toggleButton_border_color);
	
	pdf_file_password_felids1=(EditText)findViewById(R.id.pdf_file_password_felids1);
	pdf_file_password_felids2=(EditText)findViewById(R.id.pdf_file_password_felids2);
	
	
	ic_font_normal=getBaseContext().getResources().getDrawable(R.drawable.ic_font_normal);
	ic_font_normal_unfocused=getBaseContext().getResources().getDrawable(R.drawable.ic_font_normal_unfocused);
	
	ic_font_bold=getBaseContext().getResources().getDrawable(R.drawable.ic_font_bold);
	ic_font_bold_unfocused=getBaseContext().getResources().getDrawable(R.drawable.ic_font_bold_unfocused);
	
	ic_font_bold_italic_unfocused=getBaseContext().getResources().getDrawable(R.drawable.ic_font_bold_italic_unfocused);
	ic_font_bold_italic=getBaseContext().getResources().getDrawable(R.drawable.ic_font_bold_italic);

	ic_font_italic_unfocused=getBaseContext().getResources().getDrawable(R.drawable.ic_font_italic_unfocused);
	ic_font_italic=getBaseContext().getResources().getDrawable(R.drawable.ic_font_italic);

	ic_font_strike_unfocused=getBaseContext().getResources().getDrawable(R.drawable.ic_font_strike_unfocused);
	ic_font_strike=getBaseContext().getResources().getDrawable(R.drawable.ic_font_strike);

	ic_font_underline_unfocused=getBaseContext().getResources().getDrawable(R.drawable.ic_font_underline_unfocused);
	ic_font_underline=getBaseContext().getResources().getDrawable(R.drawable.ic_font_underline);

	// Declared final so the submit listener can read the selected entry.
	final Spinner spinner_pdf_compression=(Spinner)findViewById(R.id.spinner_pdf_compression);
	final LinearLayout LinearLayout_border_setup=(LinearLayout)findViewById(R.id.LinearLayout_border_setup);

	tableRow_sample_font_preview=(TableRow)findViewById(R.id.tableRow_sample_font_preview);
	tableRow_spinner_pdf_compression=(TableRow)findViewById(R.id.tableRow_spinner_pdf_compression);
	final TableRow tableRow_pdf_file_password_felids1=(TableRow)findViewById(R.id.tableRow_pdf_file_password_felids1);
	final TableRow tableRow_pdf_file_password_felids2=(TableRow)findViewById(R.id.tableRow_pdf_file_password_felids2);
	final TableRow tableRow_pdf_border_type_setting=(TableRow)findViewById(R.id.tableRow_pdf_border_type_setting);


	// Colour swatches: each shows its colour as background and its hex code as text.
	editText_font_color=(TextView)findViewById(R.id.editText_font_color);
	editText_background_color=(TextView)findViewById(R.id.editText_background_color);
	editText_border_color=(TextView)findViewById(R.id.editText_border_color);


	checkBox_pdf_file_password=(CheckBox) findViewById(R.id.checkBox_pdf_file_password);
	checkBox_pdf_compression=(CheckBox) findViewById(R.id.checkBox_pdf_compression);
	checkBox_pdf_file_border=(CheckBox) findViewById(R.id.checkBox_pdf_file_border);
	radio_pagesize_a4=(RadioButton)findViewById(R.id.radio_pagesize_a4);
	radio_pagesize_a3=(RadioButton)findViewById(R.id.radio_pagesize_a3);
	radio_pdf_border_type=(RadioButton)findViewById(R.id.radio_pdf_border_type);
	radio_pdf_border_type1=(RadioButton)findViewById(R.id.radio_pdf_border_type1);
	radio_pagesize_Portrait=(RadioButton)findViewById(R.id.radio_pagesize_Portrait);
	radio_pagesize_Landscape=(RadioButton)findViewById(R.id.radio_pagesize_Landscape);

	// Entries come from the pdf_compression_items array. Submit sends the selected entry's text as
	// the compression type.
	final ArrayAdapter<CharSequence> adapter=ArrayAdapter.createFromResource(this, R.array.pdf_compression_items,android.R.layout.simple_spinner_item);
	adapter.setDropDownViewResource(android.R.layout.select_dialog_singlechoice);
	spinner_pdf_compression.setAdapter(adapter);


	final TextView tv_pdf_document_value=(TextView)findViewById(R.id.tv_pdf_document_value);
	final TextView tv_page_margin_top_value=(TextView)findViewById(R.id.tv_page_margin_top_value);
	final TextView tv_page_margin_bottom_value=(TextView)findViewById(R.id.tv_page_margin_bottom_value);
	final TextView tv_page_margin_left_value=(TextView)findViewById(R.id.tv_page_margin_left_value);
	final TextView tv_page_margin_right_value=(TextView)findViewById(R.id.tv_page_margin_right_value);
	final TextView tv_border_size=(TextView)findViewById(R.id.tv_border_size);
	final TextView fontsize_value=(TextView)findViewById(R.id.fontsize_value);
	tv_font_sample_preview=(TextView)findViewById(R.id.tv_font_sample_preview);




	final SeekBar seekBar_margin_top=(SeekBar)findViewById(R.id.seekBar_margin_top);
	final SeekBar seekBar_page_margin_bottom=(SeekBar)findViewById(R.id.seekBar_page_margin_bottom);
	final SeekBar seekBar_page_margin_left=(SeekBar)findViewById(R.id.seekBar_page_margin_left);
	final SeekBar seekBar_page_margin_right=(SeekBar)findViewById(R.id.seekBar_page_margin_right);
	SeekBar seekBar_border_color=(SeekBar)findViewById(R.id.seekBar_border_color);	
	final SeekBar fontsize_seekBar=(SeekBar)findViewById(R.id.fontsize_seekBar);
	
		// Starts on A4 portrait. The label shows 297 by 210, the top and bottom sliders are capped
		// at the height and the left and right sliders at the width, which is what the A4 and
		// Portrait listeners would set.
		tv_pdf_document_value.setText("A4"+" " + "( H: " + 297 + " x " + "W: " + 210 + " )");
		seekBar_margin_top.setMax(297);
		seekBar_page_margin_bottom.setMax(297);
		seekBar_page_margin_left.setMax(210);
		seekBar_page_margin_right.setMax(210);

	// Default margins are 25, 15, 25 and 25 mm, and the border step is 4. The change listeners are
	// attached further down, so these calls do not pass through them, and the labels keep the
	// layout's text until a slider moves.
	seekBar_margin_top.setProgress(25);
	seekBar_page_margin_bottom.setProgress(15);
	seekBar_page_margin_left.setProgress(25);
	seekBar_page_margin_right.setProgress(25);
	seekBar_border_color.setProgress(4);
	
	
	// Turning the border toggle on shows the swatch with c_color3. It sets clicked to 3 before
	// opening the picker, so the OK callback updates the border. Turning it off hides the swatch
	// and paints both border radio labels black, while c_color3 keeps its value.
	toggleButton_border_color.setOnCheckedChangeListener(new OnCheckedChangeListener() {

		                 @Override
		                 public void onCheckedChanged(CompoundButton buttonView,boolean isChecked) {
		                 	// buttonView.isChecked() here reflects the same state as the isChecked
		                 	// argument.
		                 	if (buttonView.isChecked()) { 
		                 		editText_border_color.setBackgroundColor(Color.parseColor(c_color3));
		                 		editText_border_color.setText(c_color3);
		                 		editText_border_color.startAnimation(in);
		                 		editText_border_color.setVisibility(View.VISIBLE);
		                 		clicked="3";
		                 		change_colour(context,c_color3);
		                 	} else {
		                 		editText_border_color.startAnimation(out);
		                 		editText_border_color.setVisibility(View.INVISIBLE);
								radio_pdf_border_type.setTextColor(Color.parseColor(getString(R.string.black)));	
								radio_pdf_border_type1.setTextColor(Color.parseColor(getString(R.string.black)));										
		                 	}
		                 }
		             });
	
	// When on, the swatch and preview show f_color1, clicked becomes 1 and the picker opens. When
	// off, the swatch and preview reset to the black resource but f_color1 is kept; submit then
	// ignores it because it checks the toggle's text.
	toggleButton_font_color.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			 
		                 @Override
		                 public void onCheckedChanged(CompoundButton buttonView,boolean isChecked) {
		                 	if (buttonView.isChecked()) { 
		                 		editText_font_color.setBackgroundColor(Color.parseColor(f_color1));
		                 		editText_font_color.setText(f_color1);
		                 		tv_font_sample_preview.setTextColor(Color.parseColor(f_color1));
		                 		editText_font_color.startAnimation(in);
		                 		editText_font_color.setVisibility(View.VISIBLE);
		                 		clicked="1";
		                 		change_colour(context,f_color1);
		                 	} else {
		                 		editText_font_color.startAnimation(out);
		                 		editText_font_color.setVisibility(View.INVISIBLE);
		                 		editText_font_color.setBackgroundColor(Color.parseColor(getString(R.string.black)));
				         		editText_font_color.setText(getString(R.string.black));
				         		tv_font_sample_preview.setTextColor(Color.parseColor(getString(R.string.black)));
		                 	}
		                 }
		             });
	
	// Same pattern for the background: clicked becomes 2 and the preview row takes b_color2. When
	// off, the swatch and preview row reset to the white resource and b_color2 is kept.
	toggleButton_background_color.setOnCheckedChangeListener(new OnCheckedChangeListener() {
		@Override
        public void onCheckedChanged(CompoundButton buttonView,boolean isChecked) {
        	if (buttonView.isChecked()) { 
        		editText_background_color.setText(b_color2);
        		editText_background_color.setBackgroundColor(Color.parseColor(b_color2));
        		tableRow_sample_font_preview.setBackgroundColor(Color.parseColor(b_color2));
        		editText_background_color.startAnimation(in);
        		editText_background_color.setVisibility(View.VISIBLE);
        		clicked="2";
        		change_colour(context, b_color2);
        	} else {
        		editText_background_color.startAnimation(out);
        		editText_background_color.setVisibility(View.INVISIBLE);
        		editText_background_color.setText(getString(R.string.white));
        		editText_background_color.setBackgroundColor(Color.parseColor(getString(R.string.white)));
        		tableRow_sample_font_preview.setBackgroundColor(Color.parseColor(getString(R.string.white)));

        	}
	}});
	
		// The range is 0 to 20. The label shows progress plus 4, so 4 to 24, and submit stores
		// that label text as the font size. The preview uses the same step but starts at 20:
		// progress 6 gives label 10 and a 26 sp preview.
		fontsize_seekBar.setMax(20);
	
		fontsize_seekBar.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {


			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {

			}

			@Override
			public void onProgressChanged(SeekBar seekBar, int progress,
					boolean fromUser) {
				fontsize_value.setText(Integer.toString((progress+4)));
				tv_font_sample_preview.setTextSize(progress+20);

			}
		});
		// The range is 0 to 15 in tenths. Progress 4 shows 0.4 and 15 shows 1.5, and submit sends
		// this label text as the border size.
		seekBar_border_color.setMax(15);
		seekBar_border_color.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {


			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {

			}

			@Override
			public void onProgressChanged(SeekBar seekBar, int progress,
					boolean fromUser) {
				tv_border_size.setText(String.valueOf((float)progress / 10));
				// Integer division makes the radio preview text 20 sp for progress 0 to 9 and 21
				// sp for 10 to 15.
				radio_pdf_border_type.setTextSize(progress/10+20);	
				radio_pdf_border_type1.setTextSize(progress/10+20);	
			}
		});

		// Each margin slider writes its value plus the mm unit into its label. Submit strips that
		// unit off the label to recover the number, so the label format and the submit parsing
		// must stay in step.
		seekBar_margin_top.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {


			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {

			}

			@Override
			public void onProgressChanged(SeekBar seekBar, int progress,
					boolean fromUser) {
				tv_page_margin_top_value.setText(Integer.toString(progress)+" "+getResources().getString(R.string.ib_mm));
			}
		});
		seekBar_page_margin_bottom.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {


			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {

			}

			@Override
			public void onProgressChanged(SeekBar seekBar, int progress,
					boolean fromUser) {
				tv_page_margin_bottom_value.setText(Integer.toString(progress)+" "+getResources().getString(R.string.ib_mm));
			}
		});

		seekBar_page_margin_left.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {


			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {

			}

			@Override
			public void onProgressChanged(SeekBar seekBar, int progress,
					boolean fromUser) {
				tv_page_margin_left_value.setText(Integer.toString(progress)+" "+getResources().getString(R.string.ib_mm));
			}
		});


		seekBar_page_margin_right.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {


			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {

			}

			@Override
			public void onProgressChanged(SeekBar seekBar, int progress,
					boolean fromUser) {
				tv_page_margin_right_value.setText(Integer.toString(progress)+" "+getResources().getString(R.string.ib_mm));

			}
		});

		// A3 portrait is 420 high by 297 wide, and A3 landscape is 297 by 420. The label is
		// rebuilt and the slider maxima reset, so top and bottom cannot exceed the height and left
		// and right cannot exceed the width.
		radio_pagesize_a3.setOnCheckedChangeListener(new OnCheckedChangeListener(){
			public void onCheckedChanged(CompoundButton buttonView,boolean isChecked){

				try{
					// The listener also fires when this radio is unchecked because its partner was
					// chosen; this check ignores that call.
					if(radio_pagesize_a3.isChecked()){
						creator.setPage_size("A3");
						
						if (page_orientation.equals("Portrait")) {
							height=420;width=297;

							tv_pdf_document_value.setText(creator.getPage_size()+" "+ "( H: " +height + " x " + "W: " + width + " )");
						}
						else {
							height=297;width=420;

							tv_pdf_document_value.setText(creator.getPage_size()+" "+ "( H: " + height + " x " + "W: " + width + " )");
						}
						seekBar_margin_top.setMax(height);
						seekBar_page_margin_bottom.setMax(height);
						seekBar_page_margin_left.setMax(width);
						seekBar_page_margin_right.setMax(width);


					}
				}catch(Exception e)
				{Toast.makeText(getApplicationContext(), ""+e, Toast.LENGTH_SHORT).show();}

			}    
		}
				);
		// A4 portrait is 297 by 210, and A4 landscape is 210 by 297. For example, A4 landscape
		// caps the top and bottom sliders at 210 and the left and right sliders at 297.
		radio_pagesize_a4.setOnCheckedChangeListener(new OnCheckedChangeListener(){
			public void onCheckedChanged(CompoundButton buttonView,boolean isChecked){

				try{
					if(radio_pagesize_a4.isChecked()){
						creator.setPage_size("A4");
						
						
						if (page_orientation.equals("Portrait")) {
							height=297;width=210;

							tv_pdf_document_value.setText(creator.getPage_size()+" "+ "( H: " +height  + " x " + "W: " + width + " )");
						}
						else {
							height=210;width=297;

							tv_pdf_document_value.setText(creator.getPage_size()+" "+ "( H: " + height  + " x " + "W: " + width + " )");
						}
						
						

						seekBar_margin_top.setMax(height);
						seekBar_page_margin_bottom.setMax(height);
						seekBar_page_margin_left.setMax(width);
						seekBar_page_margin_right.setMax(width);

					}
				}catch(Exception e)
				{Toast.makeText(getApplicationContext(), ""+e, Toast.LENGTH_SHORT).show();}

			}    
		}
				);		
		// Records the orientation for the size listeners, then recomputes the dimensions from the
		// builder's page size. A4 gives 297 by 210, and any other value is treated as A3, giving
		// 420 by 297.
		radio_pagesize_Portrait.setOnCheckedChangeListener(new OnCheckedChangeListener(){
			public void onCheckedChanged(CompoundButton buttonView,boolean isChecked){

				try{
					if(radio_pagesize_Portrait.isChecked()){						
						page_orientation="Portrait";
					
						if (creator.getPage_size().equals("A4")) {
							height=297;width=210;
							tv_pdf_document_value.setText(creator.getPage_size()+" "+ "( H: " +height  + " x " + "W: " + width + " )");
						}
						else {
							height=420;width=297;
							tv_pdf_document_value.setText(creator.getPage_size()+" "+ "( H: " + height + " x " + "W: " + width + " )");
						}
						
						seekBar_margin_top.setMax(height);
						seekBar_page_margin_bottom.setMax(height);
						seekBar_page_margin_left.setMax(width);
						seekBar_page_margin_right.setMax(width);


					}
				}catch(Exception e)
				{Toast.makeText(getApplicationContext(), ""+e, Toast.LENGTH_SHORT).show();}

			}    
		}
				);		
		// In landscape, A4 gives 210 high by 297 wide, and any other size gives 297 by 420.
		radio_pagesize_Landscape.setOnCheckedChangeListener(new OnCheckedChangeListener(){
			public void onCheckedChanged(CompoundButton buttonView,boolean isChecked){

				try{
					if(radio_pagesize_Landscape.isChecked()){						
						page_orientation="Landscape";
							
						if (creator.getPage_size().equals("A4")) {
							height=210;width=297;
							tv_pdf_document_value.setText(creator.getPage_size()+" "+ "( H: " +height  + " x " + "W: " + width + " )");
						}
						else {
							height=297;width=420;
							tv_pdf_document_value.setText(creator.getPage_size()+" "+ "( H: " + height + " x " + "W: " + width + " )");
						}	
												
						seekBar_margin_top.setMax(height);
						seekBar_page_margin_bottom.setMax(height);
						seekBar_page_margin_left.setMax(width);
						seekBar_page_margin_right.setMax(width);

					}
				}catch(Exception e)
				{Toast.makeText(getApplicationContext(), ""+e, Toast.LENGTH_SHORT).show();}

			}    
		}
				);
		// The spinner row is visible only while the box is ticked. GONE also removes the row's
		// space from the layout.
		checkBox_pdf_compression.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {

				if (((CheckBox) v).isChecked()) {


					tableRow_spinner_pdf_compression.startAnimation(in);
					tableRow_spinner_pdf_compression.setVisibility(View.VISIBLE);

				} else {

					tableRow_spinner_pdf_compression.startAnimation(out);
					tableRow_spinner_pdf_compression.setVisibility(View.GONE);

				}
			}
		});

		


		// Final copies so the anonymous submit listener can read the local toggles.
		final ToggleButton fontColorToggle=toggleButton_font_color;
		final ToggleButton backgroundColorToggle=toggleButton_background_color;
		final ToggleButton borderColorToggle=toggleButton_border_color;
		button_collect_pdf_type_details.setOnClickListener(
				new OnClickListener() {
					// Reads every control into the builder in a fixed order and validates the
					// password pair last. It launches create_pdf_file only if that check leaves
					// noerror true.
					@Override
					public void onClick(View v) {
						//get values and add to object				

						if(radio_pagesize_a4.isChecked()){
							creator.setPage_size("A4");}
						else if(radio_pagesize_a3.isChecked()){
							creator.setPage_size("A3");
						}
						
						if(radio_pagesize_Portrait.isChecked()){
							creator.setPage_orientation("Portrait");}
						else if(radio_pagesize_Landscape.isChecked()){
							creator.setPage_orientation("Landscape");
						}
						
						// Margins are taken from the labels, not from the sliders, by deleting the
						// space and unit text; a label of 25 mm yields 25.
						creator.setPage_margin_top(tv_page_margin_top_value.getText().toString().replace(" "+getResources().getString(R.string.ib_mm), ""));
						creator.setPage_margin_bottom(tv_page_margin_bottom_value.getText().toString().replace(" "+getResources().getString(R.string.ib_mm), ""));
						creator.setPage_margin_left(tv_page_margin_left_value.getText().toString().replace(" "+getResources().getString(R.string.ib_mm), ""));
						creator.setPage_margin_right(tv_page_margin_right_value.getText().toString().replace(" "+getResources().getString(R.string.ib_mm), ""));
						creator.setPage_font_size(fontsize_value.getText().toString());
					
						creator.setPage_font_type(d_font_type);
												
						// Colours are chosen by the toggle's displayed text, which must read
						// exactly OFF when unchecked. In that case the defaults apply: black font,
						// white background and black border. Otherwise the stored picker colours
						// are sent.
						if(fontColorToggle.getText().toString().equals("OFF")){
							creator.setPage_font_color(getString(R.string.black));
						}else{
							creator.setPage_font_color(f_color1);
							}						
							if(backgroundColorToggle.getText().toString().equals("OFF")){
								creator.setPage_background_color(getString(R.string.white));
							}else{
								creator.setPage_background_color(b_color2);
								}						
								
							if(borderColorToggle.getText().toString().equals("OFF")){		
								creator.setPage_border_color(getString(R.string.black));
							}else{										
								creator.setPage_border_color(c_color3);
								}						

						//Border Type, border colour and  size
						if(checkBox_pdf_file_border.isChecked()){
							
							// With the border box ticked, the type comes from the radio pair and
							// the size from the border label. With it unticked, both type and size
							// are sent as the string false.
							if(radio_pdf_border_type.isChecked()){
							//dotted line
								creator.setPage_border_type("dotted line");
								}else if(radio_pdf_border_type1.isChecked()){
							//solid 
									creator.setPage_border_type("line");}
								creator.setPage_border_size(tv_border_size.getText().toString());
							}else{
								creator.setPage_border_type("false");
								creator.setPage_border_size("false");
							}							
						
								//pdf password checke password
							if(checkBox_pdf_file_password.isChecked()){
								
								// An empty box on either side fails at once and flags both fields.
								// The nested checks below then run only with both filled, and
								// equal texts are the one path that stores the password and sets
								// noerror true.
								if(pdf_file_password_felids1.getText().length()==0||pdf_file_password_felids2.getText().length()==0){
									noerror=false;
									pdf_file_password_felids1.setError("Error : No Password Found");
									pdf_file_password_felids2.setError("Error : No Password Found");
								}else{
								pdf_file_password_felids2.setError(null);
								pdf_file_password_felids1.setError(null);
									if(pdf_file_password_felids1.getText().length()==0){
										noerror=false;	
										pdf_file_password_felids1.setError("Error : Check password");
									}else{
										pdf_file_password_felids1.setError(null);
										if(pdf_file_password_felids2.getText().length()==0){
											noerror=false;	
											pdf_file_password_felids2.setError("Error : Check Confirm password");
										}else{
									pdf_file_password_felids2.setError(null);
									// String.valueOf compares the two entries by their text
									// content, not by object identity.
									if(String.valueOf(pdf_file_password_felids1.getText()).equals(String.valueOf(pdf_file_password_felids2.getText())))
									{	//no errors
										//write to the object
										
										
										creator.setPage_password(pdf_file_password_felids1.getText().toString());
										//represent no errors found
										noerror=true;
										pdf_file_password_felids2.setError(null);
										pdf_file_password_felids1.setError(null);
										
									}else{
										//mean there are errors
										noerror=false;
										
										// On a mismatch only the confirmation field is flagged.
										pdf_file_password_felids2.setError("Password: Does not match.");
											}
										}
								}
									
								}
							}else{
								//no password selected
								noerror=true;
								// With the password box unticked, validation passes and this fixed
								// string is stored as the password value.
								creator.setPage_password("no password shan");}
							
								//checkbox for pdf compression
								//collect the data and add the detail to object
							if(checkBox_pdf_compression.isChecked()){
								// The selected entry's text is stored; when the box is unticked,
								// the string false means no compression.
								creator.setPage_compress_type(spinner_pdf_compression.getSelectedItem().toString());
							}else{
								creator.setPage_compress_type("false");}						
							
							
							creator.setPage_font_align(align_font);							
							if(noerror){
								
								//start the creater
								
								
								try
								{
									// The next activity receives the source tag pdf_type_1, the
									// original s extra and the builder's values, and it is
									// addressed by explicit package and class name. Any Throwable
									// from starting it is caught and dropped, so a failure leaves
									// the user on this screen with no message.
									Intent intents = new Intent();
									intents.putExtra("from", "pdf_type_1");
									intents.putExtra("s", getdata.getString("s"));
									intents.putExtra("setting", creator.getValues());
									intents.setClassName("com.drarelor.ver_1", "com.drarelor.ver_1.create_pdf_file");							
									startActivity(intents);
									}
									catch(Throwable e){}
								
							}
							
					}
				});

		// Shows or hides the border setup block, border type row and border size label together,
		// each with the matching animation.
		checkBox_pdf_file_border.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {

				if (((CheckBox) v).isChecked()) {
					LinearLayout_border_setup.setVisibility(View.VISIBLE);
					LinearLayout_border_setup.startAnimation(in);
					tableRow_pdf_border_type_setting.startAnimation(in);
					tableRow_pdf_border_type_setting.setVisibility(View.VISIBLE);
					tv_border_size.setVisibility(View.VISIBLE);
					tv_border_size.startAnimation(in);
				} else {

					LinearLayout_border_setup.startAnimation(out);
					LinearLayout_border_setup.setVisibility(View.GONE);

					tv_border_size.startAnimation(out);
					tv_border_size.setVisibility(View.GONE);

					tableRow_pdf_border_type_setting.startAnimation(out);
					tableRow_pdf_border_type_setting.setVisibility(View.GONE);

				}
			}
		});

		// The password and confirmation rows appear and disappear together with the box.
		checkBox_pdf_file_password.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {

				if (((CheckBox) v).isChecked()) {
					tableRow_pdf_file_password_felids1.startAnimation(in);
					tableRow_pdf_file_password_felids1.setVisibility(View.VISIBLE);
					tableRow_pdf_file_password_felids2.startAnimation(in);
					tableRow_pdf_file_password_felids2.setVisibility(View.VISIBLE);

				} else {

					tableRow_pdf_file_password_felids1.startAnimation(out);
					tableRow_pdf_file_password_felids1.setVisibility(View.GONE);
					tableRow_pdf_file_password_felids2.startAnimation(out);
					tableRow_pdf_file_password_felids2.setVisibility(View.GONE);

				}
			}
		});

		
		//ic_font_normal
		button_ic_font_normal.setOnClickListener(
				new OnClickListener() {
					@Override
					public void onClick(View v) {

						b_clik(1);
						// Each style button rebuilds the preview from its plain text, so earlier
						// spans are dropped and styles never combine: pressing Bold after
						// Underline leaves bold only.
						SpannableString spanString = new SpannableString(tv_font_sample_preview.getText().toString());
						spanString.setSpan(new StyleSpan(android.graphics.Typeface.NORMAL), 0, spanString.length(), 0);
						tv_font_sample_preview.setText(spanString);
						d_font_type="Normal";
					}

					});
					//ic_font_bold
		button_ic_font_bold.setOnClickListener(
						new OnClickListener() {
							@Override
							public void onClick(View v) {

								b_clik(2);
								SpannableString spanString = new SpannableString(tv_font_sample_preview.getText().toString());
								spanString.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), 0, spanString.length(), 0);
								tv_font_sample_preview.setText(spanString);
								d_font_type="Bold";
							}

							});
						//ic_font_italic
		button_ic_font_italic.setOnClickListener(
								new OnClickListener() {
									@Override
									public void onClick(View v) {

										b_clik(3);
										SpannableString spanString = new SpannableString(tv_font_sample_preview.getText().toString());
										spanString.setSpan(new StyleSpan(android.graphics.Typeface.ITALIC), 0, spanString.length(), 0);
										tv_font_sample_preview.setText(spanString);
										d_font_type="Italic";
									}

									});
										//ic_font_bold_italic
		button_ic_font_bold_italic.setOnClickListener(
											new OnClickListener() {
												@Override
												public void onClick(View v) {

													b_clik(4);
													SpannableString spanString = new SpannableString(tv_font_sample_preview.getText().toString());
													spanString.setSpan(new StyleSpan(android.graphics.Typeface.BOLD_ITALIC), 0, spanString.length(), 0);
													tv_font_sample_preview.setText(spanString);
													d_font_type="BoldItalic";
												}

												});
											//ic_font_strike
		button_ic_font_strike.setOnClickListener(
												new OnClickListener() {
													@Override
													public void onClick(View v) {

														b_clik(5);
														SpannableString spanString = new SpannableString(tv_font_sample_preview.getText().toString());
														spanString.setSpan(new StrikethroughSpan(), 0, spanString.length(), 0);
														tv_font_sample_preview.setText(spanString);
														// The recorded labels are Normal, Bold, Italic,
														// BoldItalic, Strikethru and Underline; the builder
														// receives these exact strings.
														d_font_type="Strikethru";
													}

													});
												//ic_font_underline
		button_ic_font_underline.setOnClickListener(
													new OnClickListener() {
														@Override
														public void onClick(View v) {

															b_clik(6);
															SpannableString spanString = new SpannableString(tv_font_sample_preview.getText().toString());
															spanString.setSpan(new UnderlineSpan(), 0, spanString.length(), 0);
															tv_font_sample_preview.setText(spanString);
															d_font_type="Underline";
														}

													});

	}



	// Shows every font style button as unfocused, then highlights the selected one
	public void b_clik(int selected){		
		button_ic_font_normal.setImageDrawable(ic_font_normal_unfocused);
		button_ic_font_bold.setImageDrawable(ic_font_bold_unfocused);
		button_ic_font_italic.setImageDrawable(ic_font_italic_unfocused);
		button_ic_font_bold_italic.setImageDrawable(ic_font_bold_italic_unfocused);
		button_ic_font_strike.setImageDrawable(ic_font_strike_unfocused);
		button_ic_font_underline.setImageDrawable(ic_font_underline_unfocused);
		// Values 1 to 6 follow the order normal, bold, italic, bold italic, strike and underline.
		// Any other value leaves all six buttons unfocused.
		switch (selected) {
		case 1:
			button_ic_font_normal.setImageDrawable(ic_font_normal);
			break;
		case 2:
			button_ic_font_bold.setImageDrawable(ic_font_bold);
			break;
		case 3:
			button_ic_font_italic.setImageDrawable(ic_font_italic);
			break;
		case 4:
			button_ic_font_bold_italic.setImageDrawable(ic_font_bold_italic);
			break;
		case 5:
			button_ic_font_strike.setImageDrawable(ic_font_strike);
			break;
		case 6:
			button_ic_font_underline.setImageDrawable(ic_font_underline);
			break;

		default:
			break;
		}
	}

	/**
	 * Opens the picker seeded with colour, a #RRGGBB string: the leading # is dropped and the rest
	 * is parsed in base 16, so #FFFFFF gives 16777215 with a zero alpha byte. A non-hex string
	 * throws NumberFormatException. The result goes to whichever target clicked names when OK is
	 * pressed, so callers set clicked first.
	 */
	public void change_colour( Context context,String colour){
		int mColor;
		mColor = Integer.parseInt(colour.replaceFirst("^#", ""),16);
	
		AmbilWarnaDialog dialog = new AmbilWarnaDialog(context, mColor, new AmbilWarnaDialog.OnAmbilWarnaListener() {
			@Override
			public void onCancel(AmbilWarnaDialog dialog) {
				Log.i("", "");
			}

			@Override
			public void onOk(AmbilWarnaDialog dialog, int color) {
				
				// Masks off the alpha byte and prints six hex digits, so 0xFF336699 becomes
				// #336699.
				String strColor  = String.format("#%06X", 0xFFFFFF & color).toUpperCase();
					
				// At most one branch runs because clicked holds a single value. That branch
				// updates its stored colour, its swatch (with text in the contrast colour from
				// invertColor) and the preview it drives.
				if(clicked.equals("1")){
					f_color1=strColor;
					editText_font_color.setBackgroundColor(Color.parseColor(strColor));
					editText_font_color.setText(strColor);
					editText_font_color.setTextColor(Color.parseColor(String.format("#%06X", 0xFFFFFF & (invertColor(color)))));
					tv_font_sample_preview.setTextColor(Color.parseColor(strColor));
				
				}	
				if(clicked.equals("2")){
					b_color2=strColor;
					editText_background_color.setText(strColor);
					editText_background_color.setBackgroundColor(Color.parseColor(strColor));
					editText_background_color.setTextColor(Color.parseColor(String.format("#%06X", 0xFFFFFF & (invertColor(color)))));
					tableRow_sample_font_preview.setBackgroundColor(Color.parseColor(strColor));				
					}
				if(clicked.equals("3")){
					c_color3=strColor;
					editText_border_color.setText(strColor);
					editText_border_color.setBackgroundColor(Color.parseColor(strColor));
					editText_border_color.setTextColor(Color.parseColor(String.format("#%06X", 0xFFFFFF & (invertColor(color)))));
					radio_pdf_border_type.setTextColor(Color.parseColor(strColor));	
					radio_pdf_border_type1.setTextColor(Color.parseColor(strColor));	
					}
			dialog.show();
				}
		});
		dialog.show();
}

	

	/**
	 * Builds a contrast text colour for the swatches. The red, 255 minus green and blue values go
	 * to HSV and back as an opaque colour, so #336699 yields about #339999.
	 */
	private int invertColor(int ColorToInvert) {
		int RGBMAX = 255;
		float[] hsv = new float[3];   
		 Color.RGBToHSV(Color.red(ColorToInvert), RGBMAX - Color.green(ColorToInvert),
			      Color.blue(ColorToInvert), hsv);
		    float hue = (float) (hsv[0] + 0.5);
			      if (hue > 1) {
			          hue -= 1;
			         }
			      return Color.HSVToColor(hsv);
	}

	
	/**
	 * Starts analytics tracking on each onStart, using the context given to the tracker in
	 * onCreate.
	 */
	@Override
    protected void onStart() {
        EasyTracker.getInstance().activityStart(this);
        super.onStart();
    }
	/**
	 * Stops tracking on each onStop, pairing with onStart.
	 */
	@Override
    protected void onStop() {
        EasyTracker.getInstance().activityStop(this);
        super.onStop();
    }
}
