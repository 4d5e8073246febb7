/*
 * Runs a field compaction calculator with three swiped tabs. The trompa tab works from the sand
 * used. The cono tab also subtracts the sand left in the cone. The third tab stores default
 * inputs. Each calculate button parses its tab's text fields into shared double fields and works
 * through sand used, test-hole volume, wet and dry unit weight to a compaction percentage, writes
 * each step to a results panel, shows the percentage in a dialog and, if one is loaded, an
 * interstitial ad. Named input sets live in two private preference files: names under numeric keys
 * "0", "1", ... with counters number and number2 kept at the next free key, and values under the
 * name plus a digit. initialize must bind views and listeners before initializeLogic fills the
 * lists and builds the pager that moves the three tab layouts into its pages.
 */
package com.zaldavan.compencampo;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.design.widget.TabLayout;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.util.SparseBooleanArray;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Random;

/**
 * All state lives in fields of this one activity: calculation inputs and intermediates, the two
 * name lists with their counters, the two preference files and every bound view. Listeners and
 * helper methods share these fields instead of passing arguments, so a handler sees whatever the
 * last handler left there.
 */
public class CalculiActivity extends AppCompatActivity {
	
	/**
	 * Intermediates of the last calculation. _calc_normal and _calc_cono overwrite the same
	 * fields, so they only ever describe the most recent run of either tab.
	 */
	private double peso_ini_arena = 0;
	private double peso_fin_arena = 0;
	private double peso_arena_usada = 0;
	private double peso_vol_arena = 0;
	private double vol_sond = 0;
	private double peso_mat_hum = 0;
	private double peso_vol_hum = 0;
	private double hum_material = 0;
	private double peso_vol_seco = 0;
	private double peso_vol_max = 0;
	private double hum_opti = 0;
	private double porcent_comp = 0;
	
	/**
	 * Sand left in the cone; only _calc_cono reads it in and subtracts it.
	 */
	private double peso_arenadel_cono = 0;
	
	/**
	 * Next free numeric key in the "data" file's name index. _loadlist moves it past every stored
	 * name, a new save writes its name there and increments it, and a delete decrements it, so it
	 * equals the number of names stored under consecutive keys.
	 */
	private double number = 0;
	/**
	 * Name of the set being saved or loaded. Both tabs reuse it as the key prefix, so it must be
	 * assigned just before _savetompdata or _saveconda runs.
	 */
	private String loadtompstring = "";
	/**
	 * Same role as number, for the "con" file and the savedcon list.
	 */
	private double number2 = 0;
	/**
	 * 1 means the dark colors, 2 the light ones. initializeLogic sets 1, and the toggle branches
	 * on this value.
	 */
	private double modeview = 0;
	
	/**
	 * Saved trompa names, newest first, because every insert goes to index 0. This list backs
	 * listview1's adapter, so each change is followed by notifyDataSetChanged.
	 */
	private ArrayList<String> trompadele = new ArrayList<>();
	/**
	 * Saved cono names, newest first, backing listview2's adapter in the same way.
	 */
	private ArrayList<String> savedcon = new ArrayList<>();
	
	private LinearLayout linear39;
	private LinearLayout cod;
	private LinearLayout linear41;
	private LinearLayout layout1;
	private LinearLayout layout2;
	private LinearLayout layout3;
	private LinearLayout linear36;
	private LinearLayout linear42;
	private LinearLayout linear43;
	private ImageView viewmodechange;
	private TextView textview33;
	private ImageView imageview1;
	private LinearLayout base;
	private LinearLayout trash;
	private LinearLayout savedtrompdata;
	private ScrollView vscroll3;
	private LinearLayout linear45;
	private ListView listview1;
	private ImageView imageview4;
	private TextView loadtropmtitle;
	private LinearLayout metodo_normal;
	private LinearLayout tromploadtxthold;
	private LinearLayout data_normal;
	private LinearLayout linear35;
	private LinearLayout imagenes_normal;
	private LinearLayout resultados_normal;
	private LinearLayout linear44;
	private TextView loadtrimpdat;
	private LinearLayout linear12;
	private LinearLayout linear13;
	private TextView textview2;
	private TextView textview4;
	private TextView textview3;
	private TextView textview6;
	private TextView textview7;
	private TextView textview5;
	private TextView textview8;
	/**
	 * Trompa inputs. pesm, wopt and pesa are also filled from the defaults "a", "b" and "c".
	 */
	private EditText pesm;
	private EditText wopt;
	private EditText pesa;
	private EditText arena_ini;
	private EditText arena_fin;
	private EditText p_mat_hum;
	private EditText hum_mat;
	private Button clear_normal;
	private Button back_normal;
	private Button calculo_normal;
	private ImageView imageview2;
	private LinearLayout linear17;
	private LinearLayout linear18;
	private TextView textview9;
	private TextView textview14;
	private TextView textview21;
	private TextView textview20;
	private TextView textview19;
	private TextView textview18;
	private TextView textview17;
	private TextView textview16;
	private TextView textview15;
	private TextView textview11;
	private TextView textview12;
	private TextView textview13;
	/**
	 * Result views of the trompa tab, written only by _calc_normal.
	 */
	private TextView peso_arena_ini;
	private TextView peso_arena_fin;
	private TextView peso_arena_emp;
	private TextView p_vol_arena;
	private TextView vol_sondeo;
	private TextView p_mat_ext;
	private TextView p_vol_hum;
	private TextView hum;
	private TextView hum_opt;
	private TextView p_vol_sec;
	private TextView p_max;
	private TextView por_comp;
	private EditText savenametromp;
	private Button buttonsavetromp;
	private LinearLayout savedcondata;
	private ScrollView vscroll2;
	private LinearLayout linear47;
	private ListView listview2;
	private ImageView imageview5;
	private TextView textitleconsaved;
	private LinearLayout metodo_cono;
	private LinearLayout loadconholder;
	private LinearLayout data_cono;
	private LinearLayout linear25;
	private LinearLayout imagen_cono;
	private LinearLayout resultados_cono;
	private LinearLayout linear49;
	private TextView loadconsaved;
	private LinearLayout linear29;
	private LinearLayout linear30;
	private TextView textview34;
	private TextView textview35;
	private TextView textview41;
	private TextView textview40;
	private TextView textview39;
	private TextView textview38;
	private TextView textview36;
	private TextView textview37;
	/**
	 * Cono inputs. The first four are also filled from the defaults "a" to "d".
	 */
	private EditText max_cono;
	private EditText wopt_cono;
	private EditText pvol_are_cono;
	private EditText p_arenadelcono;
	private EditText p_ini_arena_cono;
	private EditText p_fin_arena_cono;
	private EditText p_mathum_cono;
	private EditText hummat_cono;
	private Button clear_cono;
	private Button back_cono;
	private Button calculo_cono;
	private ImageView imageview3;
	private LinearLayout linear33;
	private LinearLayout linear34;
	private TextView textview42;
	private TextView textview50;
	private TextView textview53;
	private TextView textview54;
	private TextView textview43;
	private TextView textview52;
	private TextView textview51;
	private TextView textview49;
	private TextView textview44;
	private TextView textview45;
	private TextView textview48;
	private TextView textview46;
	private TextView textview47;
	/**
	 * Result views of the cono tab, written only by _calc_cono.
	 */
	private TextView pia;
	private TextView pas;
	private TextView pac;
	private TextView pae;
	private TextView pessa;
	private TextView vs;
	private TextView pmes;
	private TextView pehc;
	private TextView ph;
	private TextView wo;
	private TextView pesc;
	private TextView pesmax;
	private TextView porcompa;
	private EditText savenamecon;
	private Button savecondata;
	private TextView textview55;
	private TextView textview56;
	/**
	 * Settings fields for the four defaults, which are saved under keys "a" to "d" of the "data"
	 * file.
	 */
	private EditText savemax;
	private TextView textview57;
	private EditText savehum;
	private TextView textview58;
	private EditText saveare;
	private TextView textview59;
	private EditText savecono;
	private Button savedat;
	private TextView califiq;
	private TextView contact;
	private LinearLayout linear37;
	private ImageView maill;
	private ImageView facc;
	private ImageView twwe;
	private ImageView csoft;
	
	/**
	 * Loaded in onCreate and requested again after each close; the calculate buttons show it only
	 * when isLoaded reports true.
	 */
	private InterstitialAd mInterstitialAd;
	
	/**
	 * Both builders are shared by many handlers, and each use resets title, message and buttons.
	 * Every use of load sets both a positive and a negative button, so no click handler from an
	 * earlier dialog stays on the builder.
	 */
	private AlertDialog.Builder load;
	private AlertDialog.Builder show;
	/**
	 * Private file "data": trompa name index, trompa value sets and the defaults "a" to "d".
	 */
	private SharedPreferences file;
	/**
	 * Private file "con": cono name index and cono value sets.
	 */
	private SharedPreferences condat;
	/**
	 * One Intent is reused for every outside link. setData replaces the URI each time, but the
	 * "subject" extra added by the mail icon stays on it for later taps.
	 */
	private Intent mail = new Intent();
	/**
	 * Both are created in code by initializeLogic, after the listeners are set; the mode toggle
	 * reads tabLayout when it is tapped.
	 */
	TabLayout tabLayout;
	ViewPager viewPager;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.calculi);
		
		// The first ad request is made at start, so an ad can be ready by the first calculation.
		mInterstitialAd = new InterstitialAd(this);
		mInterstitialAd.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
		
		AdRequest adRequest = new AdRequest.Builder().build();
		mInterstitialAd.loadAd(adRequest);
		// Every callback only logs, except onAdClosed, which also requests a new ad.
		mInterstitialAd.setAdListener(new AdListener(){
			@Override
			public void onAdLoaded() {
				Log.i("Ads", "onAdLoaded");
			}

			@Override
			public void onAdFailedToLoad(int errorCode) {
				Log.i("Ads", "onAdFailedToLoad");
			}

			@Override
			public void onAdOpened() {
				Log.i("Ads", "onAdOpened");
			}

			@Override
			public void onAdLeftApplication() {
				Log.i("Ads", "onAdLeftApplication");
			}

			@Override
			public void onAdClosed() {
				Log.i("Ads", "onAdClosed");
				// A shown interstitial cannot be shown again. Without this new request, isLoaded
				// would stay false after the first show and no later calculation would show an ad.
				AdRequest adRequest = new AdRequest.Builder().build();
				mInterstitialAd.loadAd(adRequest);
			}
		}
);
		// Order matters: initializeLogic uses the views, adapters and preference files that
		// initialize binds.
		initialize();
		initializeLogic();
	}
	
	/**
	 * Looks up every view by id while the three tab layouts are still in the activity's content
	 * view. The references stay valid after the pager moves those layouts into its pages, because
	 * the same view objects are moved.
	 */
	private void initialize() {
		linear39 = (LinearLayout) findViewById(R.id.linear39);
		cod = (LinearLayout) findViewById(R.id.cod);
		linear41 = (LinearLayout) findViewById(R.id.linear41);
		layout1 = (LinearLayout) findViewById(R.id.layout1);
		layout2 = (LinearLayout) findViewById(R.id.layout2);
		layout3 = (LinearLayout) findViewById(R.id.layout3);
		linear36 = (LinearLayout) findViewById(R.id.linear36);
		linear42 = (LinearLayout) findViewById(R.id.linear42);
		linear43 = (LinearLayout) findViewById(R.id.linear43);
		viewmodechange = (ImageView) findViewById(R.id.viewmodechange);
		textview33 = (TextView) findViewById(R.id.textview33);
		imageview1 = (ImageView) findViewById(R.id.imageview1);
		base = (LinearLayout) findViewById(R.id.base);
		trash = (LinearLayout) findViewById(R.id.trash);
		savedtrompdata = (LinearLayout) findViewById(R.id.savedtrompdata);
		vscroll3 = (ScrollView) findViewById(R.id.vscroll3);
		linear45 = (LinearLayout) findViewById(R.id.linear45);
		listview1 = (ListView) findViewById(R.id.listview1);
		imageview4 = (ImageView) findViewById(R.id.imageview4);
		loadtropmtitle = (TextView) findViewById(R.id.loadtropmtitle);
		metodo_normal = (LinearLayout) findViewById(R.id.metodo_normal);
		tromploadtxthold = (LinearLayout) findViewById(R.id.tromploadtxthold);
		data_normal = (LinearLayout) findViewById(R.id.data_normal);
		linear35 = (LinearLayout) findViewById(R.id.linear35);
		imagenes_normal = (LinearLayout) findViewById(R.id.imagenes_normal);
		resultados_normal = (LinearLayout) findViewById(R.id.resultados_normal);
		linear44 = (LinearLayout) findViewById(R.id.linear44);
		loadtrimpdat = (TextView) findViewById(R.id.loadtrimpdat);
		linear12 = (LinearLayout) findViewById(R.id.linear12);
		linear13 = (LinearLayout) findViewById(R.id.linear13);
		textview2 = (TextView) findViewById(R.id.textview2);
		textview4 = (TextView) findViewById(R.id.textview4);
		textview3 = (TextView) findViewById(R.id.textview3);
		textview6 = (TextView) findViewById(R.id.textview6);
		textview7 = (TextView) findViewById(R.id.textview7);
		textview5 = (TextView) findViewById(R.id.textview5);
		textview8 = (TextView) findViewById(R.id.textview8);
		pesm = (EditText) findViewById(R.id.pesm);
		wopt = (EditText) findViewById(R.id.wopt);
		pesa = (EditText) findViewById(R.id.pesa);
		arena_ini = (EditText) findViewById(R.id.arena_ini);
		arena_fin = (EditText) findViewById(R.id.arena_fin);
		p_mat_hum = (EditText) findViewById(R.id.p_mat_hum);
		hum_mat = (EditText) findViewById(R.id.hum_mat);
		clear_normal = (Button) findViewById(R.id.clear_normal);
		back_normal = (Button) findViewById(R.id.back_normal);
		calculo_normal = (Button) findViewById(R.id.calculo_normal);
		imageview2 = (ImageView) findViewById(R.id.imageview2);
		linear17 = (LinearLayout) findViewById(R.id.linear17);
		linear18 = (LinearLayout) findViewById(R.id.linear18);
		textview9 = (TextView) findViewById(R.id.textview9);
		textview14 = (TextView) findViewById(R.id.textview14);
		textview21 = (TextView) findViewById(R.id.textview21);
		textview20 = (TextView) findViewById(R.id.textview20);
		textview19 = (TextView) findViewById(R.id.textview19);
		textview18 = (TextView) findViewById(R.id.textview18);
		textview17 = (TextView) findViewById(R.id.textview17);
		textview16 = (TextView) findViewById(R.id.textview16);
		textview15 = (TextView) findViewById(R.id.textview15);
		textview11 = (TextView) findViewById(R.id.textview11);
		textview12 = (TextView) findViewById(R.id.textview12);
		textview13 = (TextView) findViewById(R.id.textview13);
		peso_arena_ini = (TextView) findViewById(R.id.peso_arena_ini);
		peso_arena_fin = (TextView) findViewById(R.id.peso_arena_fin);
		peso_arena_emp = (TextView) findViewById(R.id.peso_arena_emp);
		p_vol_arena = (TextView) findViewById(R.id.p_vol_arena);
		vol_sondeo = (TextView) findViewById(R.id.vol_sondeo);
		p_mat_ext = (TextView) findViewById(R.id.p_mat_ext);
		p_vol_hum = (TextView) findViewById(R.id.p_vol_hum);
		hum = (TextView) findViewById(R.id.hum);
		hum_opt = (TextView) findViewById(R.id.hum_opt);
		p_vol_sec = (TextView) findViewById(R.id.p_vol_sec);
		p_max = (TextView) findViewById(R.id.p_max);
		por_comp = (TextView) findViewById(R.id.por_comp);
		savenametromp = (EditText) findViewById(R.id.savenametromp);
		buttonsavetromp = (Button) findViewById(R.id.buttonsavetromp);
		savedcondata = (LinearLayout) findViewById(R.id.savedcondata);
		vscroll2 = (ScrollView) findViewById(R.id.vscroll2);
		linear47 = (LinearLayout) findViewById(R.id.linear47);
		listview2 = (ListView) findViewById(R.id.listview2);
		imageview5 = (ImageView) findViewById(R.id.imageview5);
		textitleconsaved = (TextView) findViewById(R.id.textitleconsaved);
		metodo_cono = (LinearLayout) findViewById(R.id.metodo_cono);
		loadconholder = (LinearLayout) findViewById(R.id.loadconholder);
		data_cono = (LinearLayout) findViewById(R.id.data_cono);
		linear25 = (LinearLayout) findViewById(R.id.linear25);
		imagen_cono = (LinearLayout) findViewById(R.id.imagen_cono);
		resultados_cono = (LinearLayout) findViewById(R.id.resultados_cono);
		linear49 = (LinearLayout) findViewById(R.id.linear49);
		loadconsaved = (TextView) findViewById(R.id.loadconsaved);
		linear29 = (LinearLayout) findViewById(R.id.linear29);
		linear30 = (LinearLayout) findViewById(R.id.linear30);
		textview34 = (TextView) findViewById(R.id.textview34);
		textview35 = (TextView) findViewById(R.id.textview35);
		textview41 = (TextView) findViewById(R.id.textview41);
		textview40 = (TextView) findViewById(R.id.textview40);
		textview39 = (TextView) findViewById(R.id.textview39);
		textview38 = (TextView) findViewById(R.id.textview38);
		textview36 = (TextView) findViewById(R.id.textview36);
		textview37 = (TextView) findViewById(R.id.textview37);
		max_cono = (EditText) findViewById(R.id.max_cono);
		wopt_cono = (EditText) findViewById(R.id.wopt_cono);
		pvol_are_cono = (EditText) findViewById(R.id.pvol_are_cono);
		p_arenadelcono = (EditText) findViewById(R.id.p_arenadelcono);
		p_ini_arena_cono = (EditText) findViewById(R.id.p_ini_arena_cono);
		p_fin_arena_cono = (EditText) findViewById(R.id.p_fin_arena_cono);
		p_mathum_cono = (EditText) findViewById(R.id.p_mathum_cono);
		hummat_cono = (EditText) findViewById(R.id.hummat_cono);
		clear_cono = (Button) findViewById(R.id.clear_cono);
		back_cono = (Button) findViewById(R.id.back_cono);
		calculo_cono = (Button) findViewById(R.id.calculo_cono);
		imageview3 = (ImageView) findViewById(R.id.imageview3);
		linear33 = (LinearLayout) findViewById(R.id.linear33);
		linear34 = (LinearLayout) findViewById(R.id.linear34);
		textview42 = (TextView) findViewById(R.id.textview42);
		textview50 = (TextView) findViewById(R.id.textview50);
		textview53 = (TextView) findViewById(R.id.textview53);
		textview54 = (TextView) findViewById(R.id.textview54);
		textview43 = (TextView) findViewById(R.id.textview43);
		textview52 = (TextView) findViewById(R.id.textview52);
		textview51 = (TextView) findViewById(R.id.textview51);
		textview49 = (TextView) findViewById(R.id.textview49);
		textview44 = (TextView) findViewById(R.id.textview44);
		textview45 = (TextView) findViewById(R.id.textview45);
		textview48 = (TextView) findViewById(R.id.textview48);
		textview46 = (TextView) findViewById(R.id.textview46);
		textview47 = (TextView) findViewById(R.id.textview47);
		pia = (TextView) findViewById(R.id.pia);
		pas = (TextView) findViewById(R.id.pas);
		pac = (TextView) findViewById(R.id.pac);
		pae = (TextView) findViewById(R.id.pae);
		pessa = (TextView) findViewById(R.id.pessa);
		vs = (TextView) findViewById(R.id.vs);
		pmes = (TextView) findViewById(R.id.pmes);
		pehc = (TextView) findViewById(R.id.pehc);
		ph = (TextView) findViewById(R.id.ph);
		wo = (TextView) findViewById(R.id.wo);
		pesc = (TextView) findViewById(R.id.pesc);
		pesmax = (TextView) findViewById(R.id.pesmax);
		porcompa = (TextView) findViewById(R.id.porcompa);
		savenamecon = (EditText) findViewById(R.id.savenamecon);
		savecondata = (Button) findViewById(R.id.savecondata);
		textview55 = (TextView) findViewById(R.id.textview55);
		textview56 = (TextView) findViewById(R.id.textview56);
		savemax = (EditText) findViewById(R.id.savemax);
		textview57 = (TextView) findViewById(R.id.textview57);
		savehum = (EditText) findViewById(R.id.savehum);
		textview58 = (TextView) findViewById(R.id.textview58);
		saveare = (EditText) findViewById(R.id.saveare);
		textview59 = (TextView) findViewById(R.id.textview59);
		savecono = (EditText) findViewById(R.id.savecono);
		savedat = (Button) findViewById(R.id.savedat);
		califiq = (TextView) findViewById(R.id.califiq);
		contact = (TextView) findViewById(R.id.contact);
		linear37 = (LinearLayout) findViewById(R.id.linear37);
		maill = (ImageView) findViewById(R.id.maill);
		facc = (ImageView) findViewById(R.id.facc);
		twwe = (ImageView) findViewById(R.id.twwe);
		csoft = (ImageView) findViewById(R.id.csoft);
		// The preference files are opened here, before initializeLogic reads defaults and name
		// indexes from them.
		show = new AlertDialog.Builder(this);
		file = getSharedPreferences("data", Activity.MODE_PRIVATE);
		load = new AlertDialog.Builder(this);
		condat = getSharedPreferences("con", Activity.MODE_PRIVATE);
		
		viewmodechange.setOnClickListener(new View.OnClickListener() {
			public void onClick(View _view) {
				// Mode 1 paints the light set and becomes 2; the else branch paints the dark set
				// and becomes 1. Both branches must change the same views, or a view would keep
				// the other theme's colors after a toggle.
				if (modeview == 1) {
					modeview = 2;
					// setTabTextColors takes the unselected color first. "#00000000" has alpha 0,
					// so unselected tab titles are invisible and only the selected title shows.
					tabLayout.setSelectedTabIndicatorColor(Color.parseColor("#000000"));
					tabLayout.setTabTextColors(Color.parseColor("#00000000"), Color.parseColor("#000000"));
					viewmodechange.setImageResource(R.drawable.ic_brightness_3_black);
					cod.setBackgroundColor(Color.WHITE);
					textview33.setTextColor(0xFF00BCD4);
					layout1.setBackgroundColor(Color.WHITE);
					loadtropmtitle.setTextColor(0xFF00BCD4);
					imageview4.setImageResource(R.drawable.ic_arrow_back_black);
					loadtrimpdat.setTextColor(0xFF3F51B5);
					// Resource 0 removes the background drawable, undoing R.drawable.dat set by
					// the dark branch.
					data_normal.setBackgroundResource(0);
					textview2.setTextColor(Color.BLACK);
					textview4.setTextColor(Color.BLACK);
					textview3.setTextColor(Color.BLACK);
					textview6.setTextColor(Color.BLACK);
					textview7.setTextColor(Color.BLACK);
					textview5.setTextColor(Color.BLACK);
					textview8.setTextColor(Color.BLACK);
					pesm.setTextColor(Color.BLACK);
					wopt.setTextColor(Color.BLACK);
					pesa.setTextColor(Color.BLACK);
					arena_ini.setTextColor(Color.BLACK);
					arena_fin.setTextColor(Color.BLACK);
					p_mat_hum.setTextColor(Color.BLACK);
					hum_mat.setTextColor(Color.BLACK);
					savenametromp.setTextColor(Color.BLACK);
					layout2.setBackgroundColor(Color.WHITE);
					textitleconsaved.setTextColor(0xFF00BCD4);
					imageview5.setImageResource(R.drawable.ic_arrow_back_black);
					loadconsaved.setTextColor(0xFF3F51B5);
					data_cono.setBackgroundResource(0);
					textview34.setTextColor(Color.BLACK);
					textview35.setTextColor(Color.BLACK);
					textview41.setTextColor(Color.BLACK);
					textview40.setTextColor(Color.BLACK);
					textview39.setTextColor(Color.BLACK);
					textview38.setTextColor(Color.BLACK);
					textview36.setTextColor(Color.BLACK);
					textview37.setTextColor(Color.BLACK);
					max_cono.setTextColor(Color.BLACK);
					wopt_cono.setTextColor(Color.BLACK);
					pvol_are_cono.setTextColor(Color.BLACK);
					p_arenadelcono.setTextColor(Color.BLACK);
					p_ini_arena_cono.setTextColor(Color.BLACK);
					p_fin_arena_cono.setTextColor(Color.BLACK);
					p_mathum_cono.setTextColor(Color.BLACK);
					hummat_cono.setTextColor(Color.BLACK);
					savenamecon.setTextColor(Color.BLACK);
				}
				else {
					// These values match the tab colors initializeLogic sets for the starting mode
					// 1.
					modeview = 1;
					tabLayout.setSelectedTabIndicatorColor(Color.parseColor("#ffffff"));
					tabLayout.setTabTextColors(Color.parseColor("#00ffffff"), Color.parseColor("#ffffff"));
					viewmodechange.setImageResource(R.drawable.ic_brightness_high_white);
					cod.setBackgroundColor(Color.BLACK);
					textview33.setTextColor(0xFFFFEB3B);
					layout1.setBackgroundColor(Color.BLACK);
					loadtropmtitle.setTextColor(0xFFFFEB3B);
					imageview4.setImageResource(R.drawable.ic_arrow_back_white);
					loadtrimpdat.setTextColor(Color.WHITE);
					data_normal.setBackgroundResource(R.drawable.dat);
					textview2.setTextColor(Color.WHITE);
					textview4.setTextColor(Color.WHITE);
					textview3.setTextColor(Color.WHITE);
					textview6.setTextColor(Color.WHITE);
					textview7.setTextColor(Color.WHITE);
					textview5.setTextColor(Color.WHITE);
					textview8.setTextColor(Color.WHITE);
					pesm.setTextColor(Color.WHITE);
					wopt.setTextColor(Color.WHITE);
					pesa.setTextColor(Color.WHITE);
					arena_ini.setTextColor(Color.WHITE);
					arena_fin.setTextColor(Color.WHITE);
					p_mat_hum.setTextColor(Color.WHITE);
					hum_mat.setTextColor(Color.WHITE);
					savenametromp.setTextColor(Color.WHITE);
					layout2.setBackgroundColor(Color.BLACK);
					textitleconsaved.setTextColor(0xFFFFEB3B);
					imageview5.setImageResource(R.drawable.ic_arrow_back_white);
					loadconsaved.setTextColor(Color.WHITE);
					data_cono.setBackgroundResource(R.drawable.dat);
					textview34.setTextColor(Color.WHITE);
					textview35.setTextColor(Color.WHITE);
					textview41.setTextColor(Color.WHITE);
					textview40.setTextColor(Color.WHITE);
					textview39.setTextColor(Color.WHITE);
					textview38.setTextColor(Color.WHITE);
					textview36.setTextColor(Color.WHITE);
					textview37.setTextColor(Color.WHITE);
					max_cono.setTextColor(Color.WHITE);
					wopt_cono.setTextColor(Color.WHITE);
					pvol_are_cono.setTextColor(Color.WHITE);
					p_arenadelcono.setTextColor(Color.WHITE);
					p_ini_arena_cono.setTextColor(Color.WHITE);
					p_fin_arena_cono.setTextColor(Color.WHITE);
					p_mathum_cono.setTextColor(Color.WHITE);
					hummat_cono.setTextColor(Color.WHITE);
					savenamecon.setTextColor(Color.WHITE);
				}
			}
		});
		
		imageview1.setOnClickListener(new View.OnClickListener() {
			public void onClick(View _view) {
				// The show builder only ever gets a positive button, so reusing it here leaves no
				// stale negative button.
				show.setTitle("Información");
				show.setMessage("El método de la trompa de elefante se utiliza en materiales que tienen retenido en la malla ¾\". Esto debido a la necesidad de regresar al pozo las particulas retenidas en la malla.\n\nEl método del cono se utiliza en materiales que no tienen retenido en la malla ¾\".\n\nEn la sección de ajustes podrá guardar los valores que más utiliza para facilitar el uso de esta aplicación.\n\nAhora puede guardar toda la información de las compactaciones, tambien se añadió el modo de día, ideal para ver mejor la información estando en campo.\n\nCualquier duda o sugerencia no dude en contactarnos por correo electronico o a traves de nuestras redes sociales.");
				show.setPositiveButton("Entendido", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface _dialog, int _which) {
					}
				});
				show.create().show();
			}
		});
		
		listview1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> _parent, View _view, int _position, long _id) {
				// The tapped position indexes trompadele directly, because the adapter shows that
				// list in the same order.
				loadtompstring = trompadele.get(_position);
				// Suffixes must match _savetompdata: "1" pesm, "2" wopt, "3" pesa, "4" arena_ini,
				// "5" arena_fin, "6" p_mat_hum, "7" hum_mat. A missing key yields the default "",
				// which empties the field.
				pesm.setText(file.getString(loadtompstring.concat("1"), ""));
				wopt.setText(file.getString(loadtompstring.concat("2"), ""));
				pesa.setText(file.getString(loadtompstring.concat("3"), ""));
				arena_ini.setText(file.getString(loadtompstring.concat("4"), ""));
				arena_fin.setText(file.getString(loadtompstring.concat("5"), ""));
				p_mat_hum.setText(file.getString(loadtompstring.concat("6"), ""));
				hum_mat.setText(file.getString(loadtompstring.concat("7"), ""));
				// Returns from the saved-list view to the input form with the loaded values in
				// place.
				metodo_normal.setVisibility(View.VISIBLE);
				savedtrompdata.setVisibility(View.GONE);
			}
		});
		
		listview1.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> _parent, View _view, int _position, long _id) {
				// _position is captured by the dialog's click handler, so the delete runs later,
				// only when "Borrar" is pressed.
				load.setTitle("Borrar datos");
				load.setMessage("Toda información asociada con \"".concat(trompadele.get(_position).concat("\" será eliminada, ¿Desea continuar?\n\nESTA ACCIÓN NO SE PUEDE DESHACER.")));
				load.setPositiveButton("Borrar", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface _dialog, int _which) {
						
						// Counted down before the index is shifted, because one key fewer will
						// remain. This keeps number at the next free key for later saves.
						number--;
						// Taken out first, so _remove sets the title from the list as it stays.
						trompadele.remove(_position);
						// the list is shown newest first, so the stored index is counted from the end.
						// Example: list C, B, A, position 1 leaves size 2 and maps to index 2 - 1 = 1.
						_remove(trompadele.size() - _position);
						((BaseAdapter)listview1.getAdapter()).notifyDataSetChanged();
						SketchwareUtil.showMessage(getApplicationContext(), "Datos borrados");
					}
				});
				load.setNegativeButton("Cancelar", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface _dialog, int _which) {
					}
				});
				load.create().show();
				// Returning true consumes the long press, so the item click listener does not also
				// load the set.
				return true;
			}
		});
		
		imageview4.setOnClickListener(new View.OnClickListener() {
			public void onClick(View _view) {
				metodo_normal.setVisibility(View.VISIBLE);
				savedtrompdata.setVisibility(View.GONE);
			}
		});
		
		loadtrimpdat.setOnClickListener(new View.OnClickListener() {
			public void onClick(View _view) {
				// _loadlist only reads keys from number upward, so opening the list again does not
				// add duplicates.
				_loadlist();
				metodo_normal.setVisibility(View.GONE);
				savedtrompdata.setVisibility(View.VISIBLE);
				// The title reflects the list just loaded: "No hay datos" when no name is stored.
				if (trompadele.size() == 0) {
					loadtropmtitle.setText("No hay datos");
				}
				else {
					loadtropmtitle.setText("Seleccione un archivo");
				}
			}
		});
		
		clear_normal.setOnClickListener(new View.OnClickListener() {
			public void onClick(View _view) {
				pesm.setText("");
				wopt.setText("");
				pesa.setText("");
				arena_ini.setText("");
				arena_fin.setText("");
				p_mat_hum.setText("");
				hum_mat.setText("");
			}
		});
		
		// Reverses the "Ver cálculo" layout change and empties the save name, so a later save
		// needs a name typed again.
		back_normal.setOnClickListener(new View.OnClickListener() {
			public void onClick(View _view) {
				resultados_normal.setVisibility(View.GONE);
				calculo_normal.setVisibility(View.VISIBLE);
				back_normal.setVisibility(View.GONE);
				clear_normal.setVisibility(View.VISIBLE);
				imagenes_normal.setVisibility(View.VISIBLE);
				data_normal.setVisibility(View.VISIBLE);
				linear44.setVisibility(View.GONE);
				tromploadtxthold.setVisibility(View.VISIBLE);
				savenametromp.setText("");
			}
		});
		
		calculo_normal.setOnClickListener(new View.OnClickListener() {
			public void onClick(View _view) {
				// Only emptiness is checked here. Text that Double.parseDouble cannot read, such as
				// a lone "." or "-", throws in _calc_normal and is answered with a message.
				if (pesm.getText().toString().length() > 0 && wopt.getText().toString().length() > 0 && pesa.getText().toString().length() > 0 && arena_ini.getText().toString().length() > 0 && arena_fin.getText().toString().length() > 0 && p_mat_hum.getText().toString().length() > 0 && hum_mat.getText().toString().length() > 0) {
					// _calc_normal parses every input before it writes any result view. On a parse
					// failure the results panel therefore keeps the previous calculation.
					try {
						_calc_normal();
					} catch (NumberFormatException _e) {
						SketchwareUtil.showMessage(getApplicationContext(), "Por favor introduzca solo números");
						// Returning here skips both the ad and the result dialog.
						return;
					}
					// Without a loaded ad the flow goes on to the dialog; only a log line records
					// the skip.
					if (mInterstitialAd.isLoaded()) {
						mInterstitialAd.show();
					} else {
						Log.d("TAG", "The interstitial wasn't loaded yet.");
					}
					load.setTitle("Compactación");
					// por_comp holds the text just formatted by _calc_normal, so "93.58" is shown
					// as "93.58 %".
					load.setMessage(por_comp.getText().toString().concat(" %"));
					load.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface _dialog, int _which) {
						}
					});
					load.setNegativeButton("Ver cálculo", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface _dialog, int _which) {
							// Swaps the input form for the results panel; back_normal undoes
							// exactly these visibility changes.
							calculo_normal.setVisibility(View.GONE);
							back_normal.setVisibility(View.VISIBLE);
							clear_normal.setVisibility(View.GONE);
							imagenes_normal.setVisibility(View.GONE);
							data_normal.setVisibility(View.GONE);
							tromploadtxthold.setVisibility(View.GONE);
							linear44.setVisibility(View.VISIBLE);
							resultados_normal.setVisibility(View.VISIBLE);
						}
					});
					load.create().show();
				}
				else {
					show.setTitle("Información incompleta");
					show.setMessage("Por favor llene todos los espacios.");
					show.setPositiveButton("Entendido", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface _dialog, int _which) {
						}
					});
					show.create().show();
				}
			}
		});
		
		imageview2.setOnClickListener(new View.OnClickListener() {
			public void onClick(View _view) {
				
			}
		});
		
		buttonsavetromp.setOnClickListener(new View.OnClickListener() {
			public void onClick(View _view) {
				// An empty name is refused. A name already in trompadele asks before overwriting,
				// and a new name is indexed and then saved.
				if (savenametromp.getText().toString().equals("")) {
					SketchwareUtil.showMessage(getApplicationContext(), "Por favor introduzca un nombre para el archivo");
				}
				else {
					if (trompadele.contains(savenametromp.getText().toString())) {
						load.setTitle("Advertencia");
						load.setMessage("El archivo \"".concat(savenametromp.getText().toString().concat("\" ya existe, desea sobreescribir los datos?\n\nESTA ACCIÓN NO SE PUEDE DESHACER.")));
						load.setPositiveButton("Sobreescribir", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface _dialog, int _which) {
								// An overwrite only rewrites the value keys. The name index and
								// number stay unchanged, because the name is already stored.
								loadtompstring = savenametromp.getText().toString();
								_savetompdata();
							}
						});
						load.setNegativeButton("Cambiar nombre", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface _dialog, int _which) {
							}
						});
						load.create().show();
					}
					else {
						// With names under keys "0" and "1", number is 2. The new name is stored
						// under "2", number becomes 3, and the name appears at the top of the
						// list. This relies on _loadlist having run in initializeLogic; otherwise
						// number would still be 0 and key "0" would be replaced.
						loadtompstring = savenametromp.getText().toString();
						trompadele.add(0, loadtompstring);
						((BaseAdapter)listview1.getAdapter()).notifyDataSetChanged();
						// The cast to long makes the key "2" instead of the "2.0" that
						// String.valueOf(double) would give. Every index key in both files is
						// built this way.
						file.edit().putString(String.valueOf((long)(number)), loadtompstring).commit();
						number++;
						_savetompdata();
					}
				}
			}
		});
		
		listview2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> _parent, View _view, int _position, long _id) {
				// loadtompstring is shared with the trompa tab and now holds a cono name. Suffixes
				// follow _saveconda: "1" max_cono, "2" wopt_cono, "3" pvol_are_cono, "4"
				// p_arenadelcono, "5" p_ini_arena_cono, "6" p_fin_arena_cono, "7" p_mathum_cono,
				// "8" hummat_cono.
				loadtompstring = savedcon.get(_position);
				max_cono.setText(condat.getString(loadtompstring.concat("1"), ""));
				wopt_cono.setText(condat.getString(loadtompstring.concat("2"), ""));
				pvol_are_cono.setText(condat.getString(loadtompstring.concat("3"), ""));
				p_arenadelcono.setText(condat.getString(loadtompstring.concat("4"), ""));
				p_ini_arena_cono.setText(condat.getString(loadtompstring.concat("5"), ""));
				p_fin_arena_cono.setText(condat.getString(loadtompstring.concat("6"), ""));
				p_mathum_cono.setText(condat.getString(loadtompstring.concat("7"), ""));
				hummat_cono.setText(condat.getString(loadtompstring.concat("8"), ""));
				metodo_cono.setVisibility(View.VISIBLE);
				savedcondata.setVisibility(View.GONE);
			}
		});
		
		listview2.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> _parent, View _view, int _position, long _id) {
				load.setTitle("Borrar datos");
				load.setMessage("Toda información asociada con \"".concat(savedcon.get(_position).concat("\" será eliminada, ¿Desea continuar?\n\nESTA ACCIÓN NO SE PUEDE DESHACER.")));
				load.setPositiveButton("Borrar", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface _dialog, int _which) {
						
						// Same steps as the trompa delete. Count down, drop the name from the
						// list, then shift the "con" index keys down from the index counted from
						// the end, for example position 0 in a list of three maps to 2 - 0 = 2.
						number2--;
						savedcon.remove(_position);
						_removecon(savedcon.size() - _position);
						((BaseAdapter)listview2.getAdapter()).notifyDataSetChanged();
						SketchwareUtil.showMessage(getApplicationContext(), "Datos borrados");
					}
				});
				load.setNegativeButton("Cancelar", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface _dialog, int _which) {
					}
				});
				load.create().show();
				return true;
			}
		});
		
		imageview5.setOnClickListener(new View.OnClickListener() {
			public void onClick(View _view) {
				metodo_cono.setVisibility(View.VISIBLE);
				savedcondata.setVisibility(View.GONE);
			}
		});
		
		loadconsaved.setOnClickListener(new View.OnClickListener() {
			public void onClick(View _view) {
				// Like the trompa tab, repeated opens only read keys past number2.
				_loadlistcon();
				metodo_cono.setVisibility(View.GONE);
				savedcondata.setVisibility(View.VISIBLE);
				if (savedcon.size() == 0) {
					textitleconsaved.setText("No hay datos");
				}
				else {
					textitleconsaved.setText("Seleccione un archivo");
				}
			}
		});
		
		clear_cono.setOnClickListener(new View.OnClickListener() {
			public void onClick(View _view) {
				max_cono.setText("");
				wopt_cono.setText("");
				pvol_are_cono.setText("");
				p_arenadelcono.setText("");
				p_ini_arena_cono.setText("");
				p_fin_arena_cono.setText("");
				p_mathum_cono.setText("");
				hummat_cono.setText("");
			}
		});
		
		back_cono.setOnClickListener(new View.OnClickListener() {
			public void onClick(View _view) {
				// Reverses the cono "Ver cálculo" change and clears savenamecon.
				resultados_cono.setVisibility(View.GONE);
				calculo_cono.setVisibility(View.VISIBLE);
				back_cono.setVisibility(View.GONE);
				clear_cono.setVisibility(View.VISIBLE);
				imagen_cono.setVisibility(View.VISIBLE);
				data_cono.setVisibility(View.VISIBLE);
				loadconholder.setVisibility(View.VISIBLE);
				linear49.setVisibility(View.GONE);
				savenamecon.setText("");
			}
		});
		
		calculo_cono.setOnClickListener(new View.OnClickListener() {
			public void onClick(View _view) {
				// Only emptiness is checked here. Text Double.parseDouble cannot read throws
				// inside _calc_cono and is answered by the catch below, before any result view
				// changes.
				if (max_cono.getText().toString().length() > 0 && wopt_cono.getText().toString().length() > 0 && pvol_are_cono.getText().toString().length() > 0 && p_arenadelcono.getText().toString().length() > 0 && p_ini_arena_cono.getText().toString().length() > 0 && p_fin_arena_cono.getText().toString().length() > 0 && p_mathum_cono.getText().toString().length() > 0 && hummat_cono.getText().toString().length() > 0) {
					try {
						_calc_cono();
					} catch (NumberFormatException _e) {
						SketchwareUtil.showMessage(getApplicationContext(), "Por favor introduzca solo números");
						return;
					}
					// Same ad handling as the trompa tab: shown only if loaded, otherwise just
					// logged.
					if (mInterstitialAd.isLoaded()) {
						mInterstitialAd.show();
					} else {
						Log.d("TAG", "The interstitial wasn't loaded yet.");
					}
					load.setTitle("Compactación");
					// porcompa was formatted by _calc_cono just above, with two decimals.
					load.setMessage(porcompa.getText().toString().concat(" %"));
					load.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface _dialog, int _which) {
						}
					});
					load.setNegativeButton("Ver cálculo", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface _dialog, int _which) {
							resultados_cono.setVisibility(View.VISIBLE);
							calculo_cono.setVisibility(View.GONE);
							back_cono.setVisibility(View.VISIBLE);
							clear_cono.setVisibility(View.GONE);
							imagen_cono.setVisibility(View.GONE);
							data_cono.setVisibility(View.GONE);
							loadconholder.setVisibility(View.GONE);
							linear49.setVisibility(View.VISIBLE);
						}
					});
					load.create().show();
				}
				else {
					show.setTitle("Información incompleta");
					show.setMessage("Por favor llene todos los espacios.");
					show.setPositiveButton("Entendido", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface _dialog, int _which) {
						}
					});
					show.create().show();
				}
			}
		});
		
		imageview3.setOnClickListener(new View.OnClickListener() {
			public void onClick(View _view) {
				
			}
		});
		
		savecondata.setOnClickListener(new View.OnClickListener() {
			public void onClick(View _view) {
				// Same flow as the trompa save, but with savedcon, number2, the "con" file and
				// _saveconda.
				if (savenamecon.getText().toString().equals("")) {
					SketchwareUtil.showMessage(getApplicationContext(), "Por favor introduzca un nombre para el archivo");
				}
				else {
					if (savedcon.contains(savenamecon.getText().toString())) {
						load.setTitle("Advertencia");
						load.setMessage("El archivo \"".concat(savenamecon.getText().toString().concat("\" ya existe, desea sobreescribir los datos?\n\nESTA ACCIÓN NO SE PUEDE DESHACER.")));
						load.setPositiveButton("Sobreescribir", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface _dialog, int _which) {
								loadtompstring = savenamecon.getText().toString();
								_saveconda();
							}
						});
						load.setNegativeButton("Cambiar nombre", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface _dialog, int _which) {
							}
						});
						load.create().show();
					}
					else {
						// A new cono name is written under key number2, number2 is incremented,
						// and then the eight values are saved under the name.
						loadtompstring = savenamecon.getText().toString();
						savedcon.add(0, loadtompstring);
						((BaseAdapter)listview2.getAdapter()).notifyDataSetChanged();
						condat.edit().putString(String.valueOf((long)(number2)), loadtompstring).commit();
						number2++;
						_saveconda();
					}
				}
			}
		});
		
		savedat.setOnClickListener(new View.OnClickListener() {
			public void onClick(View _view) {
				// All four defaults are required. A non-empty "a" read in initializeLogic
				// therefore means "b" to "d" were written by the same save.
				if (savemax.getText().toString().length() > 0 && savehum.getText().toString().length() > 0 && saveare.getText().toString().length() > 0 && savecono.getText().toString().length() > 0) {
					// Each put has its own commit, so the four keys are written one after another.
					file.edit().putString("a", savemax.getText().toString()).commit();
					file.edit().putString("b", savehum.getText().toString()).commit();
					file.edit().putString("c", saveare.getText().toString()).commit();
					file.edit().putString("d", savecono.getText().toString()).commit();
					SketchwareUtil.showMessage(getApplicationContext(), "Se guardaron los cambios");
					// Defaults go to both forms at once: "a" to pesm and max_cono, "b" to wopt and
					// wopt_cono, "c" to pesa and pvol_are_cono. "d" goes only to p_arenadelcono,
					// since the trompa form has no cone field.
					pesm.setText(file.getString("a", ""));
					wopt.setText(file.getString("b", ""));
					pesa.setText(file.getString("c", ""));
					max_cono.setText(file.getString("a", ""));
					wopt_cono.setText(file.getString("b", ""));
					pvol_are_cono.setText(file.getString("c", ""));
					p_arenadelcono.setText(file.getString("d", ""));
				}
				else {
					show.setTitle("Información incompleta");
					show.setMessage("Por favor llene todos los espacios.");
					show.setPositiveButton("Entendido", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface _dialog, int _which) {
						}
					});
					show.create().show();
				}
			}
		});
		
		califiq.setOnClickListener(new View.OnClickListener() {
			public void onClick(View _view) {
				load.setTitle("Calificar");
				load.setMessage("¿Desea ir a Google Play Store para calificar esta aplicación?");
				load.setPositiveButton("Continuar", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface _dialog, int _which) {
						// ACTION_VIEW with a web URI lets the system choose an app to open the
						// store page.
						mail.setAction(Intent.ACTION_VIEW);
						mail.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.zaldavan.compencampo"));
						startActivity(mail);
					}
				});
				load.setNegativeButton("Cancelar", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface _dialog, int _which) {
					}
				});
				load.create().show();
			}
		});
		
		maill.setOnClickListener(new View.OnClickListener() {
			public void onClick(View _view) {
				// The mailto URI selects a mail app. The subject extra is added to the shared
				// Intent and remains on it for later link taps.
				mail.setAction(Intent.ACTION_VIEW);
				mail.setData(Uri.parse("mailto:support@developer.example"));
				mail.putExtra("subject", "Compactación de campo");
				startActivity(mail);
			}
		});
		
		facc.setOnClickListener(new View.OnClickListener() {
			public void onClick(View _view) {
				mail.setAction(Intent.ACTION_VIEW);
				mail.setData(Uri.parse("https://social.developer.example/page"));
				startActivity(mail);
			}
		});
		
		twwe.setOnClickListener(new View.OnClickListener() {
			public void onClick(View _view) {
				mail.setAction(Intent.ACTION_VIEW);
				mail.setData(Uri.parse("https://microblog.developer.example/page"));
				startActivity(mail);
			}
		});
		
		csoft.setOnClickListener(new View.OnClickListener() {
			public void onClick(View _view) {
				load.setTitle("Desarrollador");
				load.setMessage("Ver perfil del desarrollador en Google Play Store?");
				load.setPositiveButton("Continuar", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface _dialog, int _which) {
						mail.setAction(Intent.ACTION_VIEW);
						mail.setData(Uri.parse("https://play.google.com/store/apps/dev?id=DEVELOPER_ID"));
						startActivity(mail);
					}
				});
				load.setNegativeButton("Cancelar", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface _dialog, int _which) {
					}
				});
				load.create().show();
			}
		});
	}
	
	private void initializeLogic() {
		// The stored defaults fill both forms and the settings fields. When no default is stored,
		// every field keeps its layout text.
		if (!file.getString("a", "").equals("")) {
			pesm.setText(file.getString("a", ""));
			wopt.setText(file.getString("b", ""));
			pesa.setText(file.getString("c", ""));
			max_cono.setText(file.getString("a", ""));
			wopt_cono.setText(file.getString("b", ""));
			pvol_are_cono.setText(file.getString("c", ""));
			p_arenadelcono.setText(file.getString("d", ""));
			savemax.setText(file.getString("a", ""));
			savehum.setText(file.getString("b", ""));
			saveare.setText(file.getString("c", ""));
			savecono.setText(file.getString("d", ""));
		}
		// Starts in mode 1, matching the white tab colors set below, which the toggle treats as
		// the dark set.
		modeview = 1;
		// Each adapter wraps the live ArrayList, so later inserts and removals show after
		// notifyDataSetChanged.
		listview1.setAdapter(new ArrayAdapter(CalculiActivity.this.getBaseContext(), android.R.layout.simple_list_item_1 , trompadele));
		listview2.setAdapter(new ArrayAdapter(CalculiActivity.this.getBaseContext(), android.R.layout.simple_list_item_1 , savedcon));
		// The adapters must be set first: _loadlist and _loadlistcon call notifyDataSetChanged on
		// them, and a null adapter would throw.
		_loadlist();
		_loadlistcon();
		// The pager is built in code and added to base. Its pages then take layout1, layout2 and
		// layout3 out of their declared place.
		viewPager = new ViewPager(this);
		viewPager.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		PagerAdapter adapter = new MyPagerAdapter();
		
		viewPager.setAdapter(adapter);
		viewPager.setCurrentItem(0);
		
		base.addView(viewPager);
		
		tabLayout = new TabLayout(this);
		tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
		tabLayout.setSelectedTabIndicatorColor(Color.parseColor("#ffffff"));
		tabLayout.setTabTextColors(Color.parseColor("#00ffffff"), Color.parseColor("#ffffff"));
		// setupWithViewPager creates one tab per page, titled by getPageTitle, so the adapter has
		// to be set on the pager first.
		tabLayout.setupWithViewPager(viewPager);
		cod.addView(tabLayout);
	}
	
	/**
	 * Hosts the tab layouts without inflating them per page. Each page inflates an empty wrapper
	 * and moves the matching layout field into it. The same three view objects are reused whenever
	 * a page is rebuilt.
	 */
	private class MyPagerAdapter extends PagerAdapter {
		
		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			// Each page is a fresh inflation of R.layout.empty, whose linear1 receives the tab
			// layout.
			View v =  ((LayoutInflater) getBaseContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.empty, null);
			LinearLayout linear = (LinearLayout) v.findViewById(R.id.linear1);
			// each page hosts one of the layouts already declared in the activity
			if (position == 0) {
				// A view can have only one parent, and addView throws IllegalStateException
				// otherwise. The layout is therefore detached from the activity layout, or from
				// the page view parked in trash, before it is added here.
				ViewGroup vg1 = (ViewGroup) (layout1.getParent());
				if(vg1 != null) vg1.removeView(layout1);
				linear.addView(layout1);
				// Resets the trompa tab to its input state each time the page is built. For
				// example, ViewPager keeps one page on each side, so page 0 is destroyed while
				// page 2 is shown and rebuilt on return.
				_tromp();
			}
			else {
				if (position == 1) {
					ViewGroup vg1 = (ViewGroup) (layout2.getParent());
					if(vg1 != null) vg1.removeView(layout2);
					linear.addView(layout2);
					// Resets the cono tab the same way whenever page 1 is built.
					_con();
				}
				else {
					if (position == 2) {
						ViewGroup vg1 = (ViewGroup) (layout3.getParent());
						if(vg1 != null) vg1.removeView(layout3);
						linear.addView(layout3);
						_ajus();
					}
				}
			}
			// The wrapper is added to the container; the pager positions it by the index it was
			// created for.
			container.addView(v, 0);
			return v;
		}
		
		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			// The removed page is parked in trash instead of being discarded. Its tab layout stays
			// inside it until instantiateItem detaches it again.
			View v = (View) object;
			container.removeView(v);
			trash.addView(v);
		}
		
		@Override
		public boolean isViewFromObject(View view, Object object) {
			// Pages are identified by the view instantiateItem returned, so identity decides the
			// match.
			return view == object;
		}
		
		@Override
		public Parcelable saveState() {
			// Returns no adapter state, so a restored pager rebuilds its pages through
			// instantiateItem.
			return null;
		}
		
		@Override
		public int getCount() {
			// Three pages, positions 0 to 2, which instantiateItem and getPageTitle both cover.
			return 3;
		}
		
		@Override
		public CharSequence getPageTitle(int position) {
			switch (position) {
				case 0: {
					return "TROMPA DE ELEFANTE";
				}
				case 1: {
					return "MÉTODO DEL CONO";
				}
				case 2: {
					return "AJUSTES";
				}
				default: {
					return null;
				}
			}
		}
	}
	
	
	/**
	 * Computes sand used = ini - fin, hole volume = used / pesa, wet weight = p_mat_hum / volume,
	 * dry = wet / (hum + 100) * 100, and percent = dry / pesm * 100. Example: 6000 - 2000 = 4000,
	 * 4000 / 1400 = 2.857..., 5000 / 2.857... = 1750, 1750 / 110 * 100 = 1590.909..., 1590.909 /
	 * 1700 * 100 = 93.58. All parsing happens before the first setText.
	 */
	private void _calc_normal() {
		peso_ini_arena = Double.parseDouble(arena_ini.getText().toString());
		peso_fin_arena = Double.parseDouble(arena_fin.getText().toString());
		peso_arena_usada = peso_ini_arena - peso_fin_arena;
		peso_vol_arena = Double.parseDouble(pesa.getText().toString());
		// A zero pesa makes the volume Infinity, or NaN when the used sand is also 0. Double
		// division throws nothing, so the chain continues with those values.
		vol_sond = peso_arena_usada / peso_vol_arena;
		peso_mat_hum = Double.parseDouble(p_mat_hum.getText().toString());
		peso_vol_hum = peso_mat_hum / vol_sond;
		hum_material = Double.parseDouble(hum_mat.getText().toString());
		hum_opti = Double.parseDouble(wopt.getText().toString());
		// hum_material is a percent. Dividing by (w + 100) and multiplying by 100 is the same as
		// dividing by 1 + w / 100, so 10 turns 1750 into 1590.909...
		peso_vol_seco = (peso_vol_hum / (hum_material + 100)) * 100;
		peso_vol_max = Double.parseDouble(pesm.getText().toString());
		porcent_comp = (peso_vol_seco / peso_vol_max) * 100;
		// Inputs are echoed as typed text, not reparsed, so the panel shows them exactly as
		// entered.
		peso_arena_ini.setText(arena_ini.getText().toString());
		peso_arena_fin.setText(arena_fin.getText().toString());
		// The cast to long truncates toward zero: 4000.6 shows as 4000, and a final weight above
		// the initial one shows as a negative whole number. NaN casts to 0, and Infinity to
		// Long.MAX_VALUE.
		peso_arena_emp.setText(String.valueOf((long)(peso_arena_usada)));
		p_vol_arena.setText(pesa.getText().toString());
		// The volume is shown multiplied by 1000 and truncated: 2.857... becomes 2857.
		vol_sondeo.setText(String.valueOf((long)(vol_sond*1000)));
		p_mat_ext.setText(p_mat_hum.getText().toString());
		p_vol_hum.setText(String.valueOf((long)(peso_vol_hum)));
		hum.setText(hum_mat.getText().toString());
		hum_opt.setText(wopt.getText().toString());
		// Truncated like the other derived weights: 1590.909... shows as 1590.
		p_vol_sec.setText(String.valueOf((long)(peso_vol_seco)));
		p_max.setText(pesm.getText().toString());
		// DecimalFormat "0.00" keeps two decimals with half-even rounding and the default locale's
		// decimal separator, so 93.5829... becomes "93.58".
		por_comp.setText(new DecimalFormat("0.00").format(porcent_comp));
	}
	
	
	/**
	 * The same chain as _calc_normal, except that the sand left in the cone is also subtracted:
	 * used = ini - (fin + cone). Example: 7000 - (1500 + 1500) = 4000. With pesa 1400, wet weight
	 * 5000, humidity 10 and maximum 1700, it also yields 93.58.
	 */
	private void _calc_cono() {
		peso_ini_arena = Double.parseDouble(p_ini_arena_cono.getText().toString());
		peso_fin_arena = Double.parseDouble(p_fin_arena_cono.getText().toString());
		peso_arenadel_cono = Double.parseDouble(p_arenadelcono.getText().toString());
		// Subtracting the cone sand leaves only the sand that filled the hole; without it the
		// volume, and every later value, would come out larger.
		peso_arena_usada = peso_ini_arena - (peso_fin_arena + peso_arenadel_cono);
		peso_vol_arena = Double.parseDouble(pvol_are_cono.getText().toString());
		vol_sond = peso_arena_usada / peso_vol_arena;
		peso_mat_hum = Double.parseDouble(p_mathum_cono.getText().toString());
		peso_vol_hum = peso_mat_hum / vol_sond;
		hum_material = Double.parseDouble(hummat_cono.getText().toString());
		hum_opti = Double.parseDouble(wopt_cono.getText().toString());
		peso_vol_seco = (peso_vol_hum / (hum_material + 100)) * 100;
		peso_vol_max = Double.parseDouble(max_cono.getText().toString());
		porcent_comp = (peso_vol_seco / peso_vol_max) * 100;
		// Inputs are echoed as typed, derived values are truncated to whole numbers, and the
		// percentage gets two decimals, as on the trompa panel.
		pia.setText(p_ini_arena_cono.getText().toString());
		pas.setText(p_fin_arena_cono.getText().toString());
		pac.setText(p_arenadelcono.getText().toString());
		pae.setText(String.valueOf((long)(peso_arena_usada)));
		pessa.setText(pvol_are_cono.getText().toString());
		vs.setText(String.valueOf((long)(vol_sond*1000)));
		pmes.setText(p_mathum_cono.getText().toString());
		pehc.setText(String.valueOf((long)(peso_vol_hum)));
		ph.setText(hummat_cono.getText().toString());
		wo.setText(wopt_cono.getText().toString());
		pesc.setText(String.valueOf((long)(peso_vol_seco)));
		pesmax.setText(max_cono.getText().toString());
		porcompa.setText(new DecimalFormat("0.00").format(porcent_comp));
	}
	
	
	/**
	 * Puts the trompa tab into its input state. The form, pictures and load link are shown; the
	 * results panel, linear44 and the saved list are hidden; and the save name is emptied.
	 * instantiateItem calls it whenever page 0 is built.
	 */
	private void _tromp() {
		back_normal.setVisibility(View.GONE);
		calculo_normal.setVisibility(View.VISIBLE);
		clear_normal.setVisibility(View.VISIBLE);
		resultados_normal.setVisibility(View.GONE);
		linear44.setVisibility(View.GONE);
		tromploadtxthold.setVisibility(View.VISIBLE);
		data_normal.setVisibility(View.VISIBLE);
		linear35.setVisibility(View.VISIBLE);
		imagenes_normal.setVisibility(View.VISIBLE);
		savedtrompdata.setVisibility(View.GONE);
		savenametromp.setText("");
	}
	
	
	/**
	 * Puts the cono tab into its input state when page 1 is built. It hides back_cono, the
	 * results, linear49 and the saved list, shows the form, pictures and load link, and empties
	 * savenamecon.
	 */
	private void _con() {
		back_cono.setVisibility(View.GONE);
		resultados_cono.setVisibility(View.GONE);
		linear49.setVisibility(View.GONE);
		loadconholder.setVisibility(View.VISIBLE);
		data_cono.setVisibility(View.VISIBLE);
		linear25.setVisibility(View.VISIBLE);
		imagen_cono.setVisibility(View.VISIBLE);
		savedcondata.setVisibility(View.GONE);
		savenamecon.setText("");
	}
	
	
	// reads the saved names stored under the keys "0", "1", ... until an empty one is found
	private void _loadlist() {
		// Each call handles one key and recurses for the next. With "0"=A, "1"=B, "2"=C and number
		// 0, it inserts A, then B, then C at the front, giving C, B, A and leaving number at 3.
		// The scan stops at the first empty string, so names stored past a gap are not read.
		if (!file.getString(String.valueOf((long)(number)), "").equals("")) {
			trompadele.add(0, file.getString(String.valueOf((long)(number)), ""));
			number++;
			((BaseAdapter)listview1.getAdapter()).notifyDataSetChanged();
			_loadlist();
		}
	}
	
	
	// shifts every following saved name down one index and drops the last key
	private void _remove(final double _number) {
		// Example: keys 0=A, 1=B, 2=C and _number 1. Key 2 exists, so key 1 becomes C and the call
		// recurses with 2. Key 3 is empty, so key 2 is removed, leaving 0=A and 1=C. Only index
		// keys change; this method does not touch the value keys.
		if (file.getString(String.valueOf((long)(_number+1)), "").equals("")) {
			file.edit().remove(String.valueOf((long)(_number))).commit();
		}
		else {
			file.edit().putString(String.valueOf((long)(_number)), file.getString(String.valueOf((long)(_number+1)), "")).commit();
			_remove(_number+1);
		}
		// This runs once per recursion level. Each run sets the same text, since trompadele does
		// not change during the shift.
		if (trompadele.size() == 0) {
			loadtropmtitle.setText("No hay datos");
		}
		else {
			loadtropmtitle.setText("Seleccione un archivo");
		}
	}
	
	
	/**
	 * Writes the seven trompa inputs under loadtompstring plus "1" to "7", and the caller sets
	 * loadtompstring first. Values are stored as typed without parsing, so a set can be saved
	 * before any calculation, and a saved name's value keys are rewritten in place.
	 */
	private void _savetompdata() {
		file.edit().putString(loadtompstring.concat("1"), pesm.getText().toString()).commit();
		file.edit().putString(loadtompstring.concat("2"), wopt.getText().toString()).commit();
		file.edit().putString(loadtompstring.concat("3"), pesa.getText().toString()).commit();
		file.edit().putString(loadtompstring.concat("4"), arena_ini.getText().toString()).commit();
		file.edit().putString(loadtompstring.concat("5"), arena_fin.getText().toString()).commit();
		file.edit().putString(loadtompstring.concat("6"), p_mat_hum.getText().toString()).commit();
		file.edit().putString(loadtompstring.concat("7"), hum_mat.getText().toString()).commit();
		SketchwareUtil.showMessage(getApplicationContext(), "Datos guardados");
	}
	
	
	/**
	 * Writes the eight cono inputs under loadtompstring plus "1" to "8", in the order listview2's
	 * click handler reads them back.
	 */
	private void _saveconda() {
		condat.edit().putString(loadtompstring.concat("1"), max_cono.getText().toString()).commit();
		condat.edit().putString(loadtompstring.concat("2"), wopt_cono.getText().toString()).commit();
		condat.edit().putString(loadtompstring.concat("3"), pvol_are_cono.getText().toString()).commit();
		condat.edit().putString(loadtompstring.concat("4"), p_arenadelcono.getText().toString()).commit();
		condat.edit().putString(loadtompstring.concat("5"), p_ini_arena_cono.getText().toString()).commit();
		condat.edit().putString(loadtompstring.concat("6"), p_fin_arena_cono.getText().toString()).commit();
		condat.edit().putString(loadtompstring.concat("7"), p_mathum_cono.getText().toString()).commit();
		condat.edit().putString(loadtompstring.concat("8"), hummat_cono.getText().toString()).commit();
		SketchwareUtil.showMessage(getApplicationContext(), "Datos guardados");
	}
	
	
	/**
	 * The same recursive scan as _loadlist, over the "con" file: it advances number2, inserts
	 * names at the front of savedcon and stops at the first empty key.
	 */
	private void _loadlistcon() {
		if (!condat.getString(String.valueOf((long)(number2)), "").equals("")) {
			savedcon.add(0, condat.getString(String.valueOf((long)(number2)), ""));
			number2++;
			((BaseAdapter)listview2.getAdapter()).notifyDataSetChanged();
			_loadlistcon();
		}
	}
	
	
	/**
	 * The same index shift as _remove, over the "con" file and the savedcon list. For example,
	 * with keys 0=A and 1=B and _number 0, key 0 becomes B and key 1 is removed.
	 */
	private void _removecon(final double _number) {
		if (condat.getString(String.valueOf((long)(_number+1)), "").equals("")) {
			condat.edit().remove(String.valueOf((long)(_number))).commit();
		}
		else {
			condat.edit().putString(String.valueOf((long)(_number)), condat.getString(String.valueOf((long)(_number+1)), "")).commit();
			_removecon(_number+1);
		}
		if (savedcon.size() == 0) {
			textitleconsaved.setText("No hay datos");
		}
		else {
			textitleconsaved.setText("Seleccione un archivo");
		}
	}
	
	
	/**
	 * instantiateItem calls this for page 2. It changes nothing, so the settings page keeps
	 * whatever its views held.
	 */
	private void _ajus() {
	}
	
	
	private void foo() {
	}
	
	@Deprecated
	public void showMessage(String _s) {
		// A short toast shown with the application context.
		Toast.makeText(getApplicationContext(), _s, Toast.LENGTH_SHORT).show();
	}
	
	@Deprecated
	public int getLocationX(View _v) {
		int _location[] = new int[2];
		_v.getLocationInWindow(_location);
		return _location[0];
	}
	
	@Deprecated
	public int getLocationY(View _v) {
		int _location[] = new int[2];
		_v.getLocationInWindow(_location);
		return _location[1];
	}
	
	@Deprecated
	public int getRandom(int _min, int _max) {
		// Both ends are inclusive: getRandom(1, 6) calls nextInt(6), which gives 0 to 5, then adds
		// 1. If _max is less than _min, the bound is not positive and nextInt throws
		// IllegalArgumentException.
		Random random = new Random();
		return random.nextInt(_max - _min + 1) + _min;
	}
	
	@Deprecated
	public ArrayList<Double> getCheckedItemPositionsToArray(ListView _list) {
		ArrayList<Double> _result = new ArrayList<Double>();
		SparseBooleanArray _arr = _list.getCheckedItemPositions();
		for (int _iIdx = 0; _iIdx < _arr.size(); _iIdx++) {
			if (_arr.valueAt(_iIdx))
			_result.add((double)_arr.keyAt(_iIdx));
		}
		return _result;
	}
	
	@Deprecated
	public float getDip(int _input) {
		return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, _input, getResources().getDisplayMetrics());
	}
	
	@Deprecated
	public int getDisplayWidthPixels() {
		return getResources().getDisplayMetrics().widthPixels;
	}
	
	@Deprecated
	public int getDisplayHeightPixels() {
		return getResources().getDisplayMetrics().heightPixels;
	}
	
}
