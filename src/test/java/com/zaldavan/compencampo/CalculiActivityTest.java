/*
 * Starts the app's launcher activity under Robolectric and checks its three tab pages: the TROMPA
 * and CONO calculation forms, the AJUSTES defaults, named input sets kept in shared preferences,
 * day and night mode, and the links that leave the app. start() stores the activity in the shared
 * field a, which every helper reads, so each test calls it before any other helper. Helpers find
 * views by id, type into them or click them, and then idle the main looper so that posted work and
 * dialogs have settled before an assertion runs. Dialog checks read the most recent AlertDialog
 * that Robolectric recorded, so each one concerns the dialog opened by the click or press just
 * before it.
 */
package com.zaldavan.compencampo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CalculiActivityTest {
	
	/**
	 * The order matters: fill() writes values in this order, and saved sets store them under the
	 * set name plus the 1-based position, so "dos1" holds pesm and "dos7" holds hum_mat.
	 */
	private static final int[] TROMPA = {R.id.pesm, R.id.wopt, R.id.pesa, R.id.arena_ini, R.id.arena_fin, R.id.p_mat_hum, R.id.hum_mat};
	/**
	 * The same rule holds in the "con" file, where "cono4" holds p_arenadelcono and "cono8" holds
	 * hummat_cono.
	 */
	private static final int[] CONO = {R.id.max_cono, R.id.wopt_cono, R.id.pvol_are_cono, R.id.p_arenadelcono, R.id.p_ini_arena_cono, R.id.p_fin_arena_cono, R.id.p_mathum_cono, R.id.hummat_cono};
	/**
	 * Saving these writes into "data", and the third value, saveare, ends up under key "c".
	 */
	private static final int[] AJUSTES = {R.id.savemax, R.id.savehum, R.id.saveare, R.id.savecono};
	
	/**
	 * Replaced on every start(); after the second start() in the defaults test, the helpers read
	 * the new activity while the stored preferences remain.
	 */
	private CalculiActivity a;
	
	/** Starts the activity that the manifest's launcher names, as the launcher would. */
	private CalculiActivity start() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		// Resolves the class from the manifest's launcher entry, so the test fails with a
		// ClassCastException if that class is not a CalculiActivity. setup() runs the activity
		// through to resumed and visible.
		a = Robolectric.buildActivity(Class.forName(launch.getComponent().getClassName()).asSubclass(CalculiActivity.class), launch).setup().get();
		return a;
	}
	
	private TextView text(int id) {
		return a.findViewById(id);
	}
	
	/**
	 * values needs at least ids.length entries, or this throws ArrayIndexOutOfBoundsException; any
	 * extra values are ignored.
	 */
	private void fill(int[] ids, String... values) {
		for (int i = 0; i < ids.length; i++) {
			text(ids[i]).setText(values[i]);
		}
	}
	
	private void click(int id) {
		a.findViewById(id).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}
	
	/**
	 * Returns null when no dialog has been shown since Robolectric's reset, so title() then throws
	 * instead of reading a stale title.
	 */
	private AlertDialog dialog() {
		return ShadowAlertDialog.getLatestAlertDialog();
	}
	
	private String title() {
		return shadowOf(dialog()).getTitle().toString();
	}
	
	/**
	 * which is a DialogInterface button constant; a dialog without that button gives null here,
	 * and the click then throws.
	 */
	private void press(int which) {
		dialog().getButton(which).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}
	
	private void selectTab(int index) {
		a.tabLayout.getTabAt(index).select();
		// Nothing is drawn here, so the frames that would end the pager's scroll to the page are
		// run by hand: its last step, its clean-up, then the page changes that the clean-up posts.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		a.viewPager.computeScroll();
		a.viewPager.computeScroll();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
	}
	
	private SharedPreferences prefs(String name) {
		return a.getSharedPreferences(name, Context.MODE_PRIVATE);
	}
	
	private ListView list(int id) {
		return a.findViewById(id);
	}
	
	private void longPress(int listId, int position) {
		// Calls the listener directly with a null view and the position as the id, since no view
		// is laid out to be touched.
		list(listId).getOnItemLongClickListener().onItemLongClick(list(listId), null, position, position);
	}
	
	private int visibility(int id) {
		return a.findViewById(id).getVisibility();
	}
	
	private void saveTrompa(String name, String pesm) {
		// Only pesm varies between saved sets; the other six inputs always get the same numbers.
		fill(TROMPA, pesm, "14", "1500", "6000", "1500", "6000", "12");
		text(R.id.savenametromp).setText(name);
		click(R.id.buttonsavetromp);
	}
	
	@Test
	public void startShowsTopBarAndThreeTabsWithTheirPages() throws Exception {
		start();
		assertEquals("Compactación de campo", text(R.id.textview33).getText().toString());
		assertEquals(3, a.tabLayout.getTabCount());
		assertEquals("TROMPA DE ELEFANTE", a.tabLayout.getTabAt(0).getText().toString());
		assertEquals("MÉTODO DEL CONO", a.tabLayout.getTabAt(1).getText().toString());
		assertEquals("AJUSTES", a.tabLayout.getTabAt(2).getText().toString());
		assertSame(a.findViewById(R.id.cod), a.tabLayout.getParent());
		assertSame(a.findViewById(R.id.base), a.viewPager.getParent());
		int[] pages = {R.id.layout1, R.id.layout2, R.id.layout3};
		// Runs from the last tab down so that every selection moves the pager, including the final
		// one back to page 0.
		for (int i = 2; i >= 0; i--) {
			selectTab(i);
			assertEquals(i, a.viewPager.getCurrentItem());
			assertSame(a.viewPager, a.findViewById(pages[i]).getParent().getParent());
		}
	}
	
	@Test
	public void trompaCalculationShowsPercentageAndResults() throws Exception {
		start();
		// "." is not a number, so the activity shows a toast and no dialog.
		fill(TROMPA, ".", "14", "1500", "6000", "1500", "6000", "12");
		click(R.id.calculo_normal);
		assertNull(dialog());
		assertEquals("Por favor introduzca solo números", ShadowToast.getTextOfLatestToast());
		fill(TROMPA, "1850", "14", "1500", "6000", "1500", "6000", "12");
		click(R.id.calculo_normal);
		assertEquals("Compactación", title());
		// Sand used is 6000 - 1500 = 4500. Divided by pesa 1500 and multiplied by 1000, that gives
		// 3000. 6000 / 3000 * 1000 gives 2000, and 2000 / 1.12 gives 1785.71, which is shown as
		// 1785. 1785.71 / 1850 gives 96.53 %. 1785 / 1850 would give 96.49, so the percentage uses
		// the unrounded value.
		assertEquals("96.53 %", shadowOf(dialog()).getMessage().toString());
		press(DialogInterface.BUTTON_NEGATIVE);
		assertEquals(View.VISIBLE, visibility(R.id.resultados_normal));
		assertEquals(View.VISIBLE, visibility(R.id.linear44));
		assertEquals(View.GONE, visibility(R.id.calculo_normal));
		assertEquals("4500", text(R.id.peso_arena_emp).getText().toString());
		assertEquals("3000", text(R.id.vol_sondeo).getText().toString());
		assertEquals("2000", text(R.id.p_vol_hum).getText().toString());
		assertEquals("1785", text(R.id.p_vol_sec).getText().toString());
		click(R.id.back_normal);
		assertEquals(View.GONE, visibility(R.id.resultados_normal));
		assertEquals(View.VISIBLE, visibility(R.id.calculo_normal));
	}
	
	@Test
	public void trompaTabCalculatesAgainAfterThePagerRecreatesIt() throws Exception {
		start();
		fill(TROMPA, "1850", "14", "1500", "6000", "1500", "6000", "12");
		click(R.id.calculo_normal);
		press(DialogInterface.BUTTON_NEGATIVE);
		selectTab(2);
		selectTab(0);
		// After the pager rebuilds page 0, the results are hidden again and the calculate and
		// clear buttons are back.
		assertEquals(View.GONE, visibility(R.id.resultados_normal));
		assertEquals(View.GONE, visibility(R.id.back_normal));
		assertEquals(View.VISIBLE, visibility(R.id.calculo_normal));
		assertEquals(View.VISIBLE, visibility(R.id.clear_normal));
		text(R.id.hum_mat).setText("0");
		click(R.id.calculo_normal);
		// With hum_mat 0 the dry value equals the wet 2000, and 2000 / 1850 gives 108.11 %.
		assertEquals("108.11 %", shadowOf(dialog()).getMessage().toString());
	}
	
	@Test
	public void coneCalculationSubtractsTheConeSand() throws Exception {
		start();
		// "-" in the last field is rejected as a non-number, like "." on the TROMPA form.
		fill(CONO, "1850", "14", "1500", "500", "6500", "1500", "6000", "-");
		click(R.id.calculo_cono);
		assertNull(dialog());
		assertEquals("Por favor introduzca solo números", ShadowToast.getTextOfLatestToast());
		fill(CONO, "1850", "14", "1500", "500", "6500", "1500", "6000", "12");
		click(R.id.calculo_cono);
		assertEquals("Compactación", title());
		assertEquals("96.53 %", shadowOf(dialog()).getMessage().toString());
		press(DialogInterface.BUTTON_NEGATIVE);
		assertEquals(View.VISIBLE, visibility(R.id.resultados_cono));
		assertEquals(View.VISIBLE, visibility(R.id.linear49));
		assertEquals("500", text(R.id.pac).getText().toString());
		// The cone's sand is also taken off: 6500 - 1500 - 500 = 4500. 4500 / 1500 * 1000 = 3000,
		// the same volume as the TROMPA case, so the percentage is also 96.53.
		assertEquals("4500", text(R.id.pae).getText().toString());
		assertEquals("3000", text(R.id.vs).getText().toString());
		click(R.id.back_cono);
		assertEquals(View.GONE, visibility(R.id.resultados_cono));
		assertEquals(View.VISIBLE, visibility(R.id.calculo_cono));
	}
	
	@Test
	public void everyEmptyInputAsksForCompleteInformation() throws Exception {
		start();
		int[][] forms = {TROMPA, CONO, AJUSTES};
		int[] buttons = {R.id.calculo_normal, R.id.calculo_cono, R.id.savedat};
		for (int f = 0; f < forms.length; f++) {
			for (int empty = 0; empty < forms[f].length; empty++) {
				for (int i = 0; i < forms[f].length; i++) {
					// Exactly one field is blank and the rest are "5", so every single missing
					// input has to trigger the dialog on its own.
					text(forms[f][i]).setText(i == empty ? "" : "5");
				}
				// Clears the recorded dialog, so a click that shows nothing fails instead of
				// passing on the previous title.
				ShadowAlertDialog.reset();
				click(buttons[f]);
				assertEquals("Información incompleta", title());
			}
		}
		// A defaults save with a blank field never wrote the first default.
		assertFalse(prefs("data").contains("a"));
	}
	
	@Test
	public void clearEmptiesEveryInputOfItsTab() throws Exception {
		start();
		fill(TROMPA, "1", "2", "3", "4", "5", "6", "7");
		fill(CONO, "1", "2", "3", "4", "5", "6", "7", "8");
		click(R.id.clear_normal);
		click(R.id.clear_cono);
		for (int id : TROMPA) assertEquals("", text(id).getText().toString());
		for (int id : CONO) assertEquals("", text(id).getText().toString());
	}
	
	@Test
	public void savingTrompaSetWritesIndexAndValuesAndOverwritesByName() throws Exception {
		start();
		// With no name, nothing is written and a toast asks for one.
		click(R.id.buttonsavetromp);
		assertEquals("Por favor introduzca un nombre para el archivo", ShadowToast.getTextOfLatestToast());
		assertTrue(prefs("data").getAll().isEmpty());
		saveTrompa("uno", "1850");
		saveTrompa("dos", "1900");
		assertEquals("Datos guardados", ShadowToast.getTextOfLatestToast());
		SharedPreferences data = prefs("data");
		assertEquals("uno", data.getString("0", ""));
		assertEquals("dos", data.getString("1", ""));
		assertEquals("1900", data.getString("dos1", ""));
		assertEquals("12", data.getString("dos7", ""));
		// Position 0 shows the newest set, so the list runs in reverse of the index keys.
		assertEquals("dos", list(R.id.listview1).getItemAtPosition(0));
		// Saving under an existing name asks first. Confirming rewrites that set's values in
		// place, keeps its index key and adds no new one.
		saveTrompa("uno", "2000");
		assertEquals("Advertencia", title());
		press(DialogInterface.BUTTON_POSITIVE);
		assertEquals("2000", data.getString("uno1", ""));
		assertEquals("uno", data.getString("0", ""));
		assertFalse(data.contains("2"));
		assertEquals(2, list(R.id.listview1).getCount());
	}
	
	@Test
	public void loadingTrompaListFillsTheInputsAndAddsOnlyNewNames() throws Exception {
		start();
		click(R.id.loadtrimpdat);
		assertEquals("No hay datos", text(R.id.loadtropmtitle).getText().toString());
		click(R.id.imageview4);
		assertEquals(View.VISIBLE, visibility(R.id.metodo_normal));
		saveTrompa("uno", "1850");
		click(R.id.clear_normal);
		click(R.id.loadtrimpdat);
		// The count of 1 after a second load shows that reloading does not add names that are
		// already listed.
		click(R.id.loadtrimpdat);
		assertEquals("Seleccione un archivo", text(R.id.loadtropmtitle).getText().toString());
		assertEquals(View.VISIBLE, visibility(R.id.savedtrompdata));
		assertEquals(1, list(R.id.listview1).getCount());
		// Picking a set closes the panel and copies its stored values back into the inputs.
		list(R.id.listview1).performItemClick(null, 0, 0);
		assertEquals(View.GONE, visibility(R.id.savedtrompdata));
		assertEquals("1850", text(R.id.pesm).getText().toString());
		assertEquals("12", text(R.id.hum_mat).getText().toString());
		longPress(R.id.listview1, 0);
		press(DialogInterface.BUTTON_POSITIVE);
		assertEquals("No hay datos", text(R.id.loadtropmtitle).getText().toString());
	}
	
	@Test
	public void deletingMiddleTrompaSetShiftsLaterKeysAndFreesTheTopKey() throws Exception {
		start();
		saveTrompa("A", "1");
		saveTrompa("B", "2");
		saveTrompa("C", "3");
		// With A, B and C saved, the list reads C, B, A, so position 1 is B. The negative button
		// cancels and keeps all three.
		longPress(R.id.listview1, 1);
		assertEquals("Borrar datos", title());
		press(DialogInterface.BUTTON_NEGATIVE);
		assertEquals(3, list(R.id.listview1).getCount());
		longPress(R.id.listview1, 1);
		press(DialogInterface.BUTTON_POSITIVE);
		assertEquals("Datos borrados", ShadowToast.getTextOfLatestToast());
		SharedPreferences data = prefs("data");
		assertEquals("A", data.getString("0", ""));
		assertEquals("C", data.getString("1", ""));
		// C moves down from key "2" to "1", leaving the index packed, so the next save takes the
		// index equal to the number of sets.
		assertFalse(data.contains("2"));
		assertEquals(2, list(R.id.listview1).getCount());
		assertEquals("C", list(R.id.listview1).getItemAtPosition(0));
		saveTrompa("D", "4");
		// D takes key "2", the slot that the deletion freed.
		assertEquals("D", data.getString("2", ""));
	}
	
	@Test
	public void coneSetsAreSavedLoadedAndDeletedInTheirOwnFile() throws Exception {
		start();
		fill(CONO, "1850", "14", "1500", "500", "6500", "1500", "6000", "12");
		text(R.id.savenamecon).setText("cono");
		click(R.id.savecondata);
		SharedPreferences con = prefs("con");
		assertEquals("cono", con.getString("0", ""));
		assertEquals("500", con.getString("cono4", ""));
		assertEquals("12", con.getString("cono8", ""));
		// Cone sets go only to "con", so the TROMPA index in "data" stays empty.
		assertFalse(prefs("data").contains("0"));
		click(R.id.clear_cono);
		click(R.id.loadconsaved);
		assertEquals("Seleccione un archivo", text(R.id.textitleconsaved).getText().toString());
		list(R.id.listview2).performItemClick(null, 0, 0);
		assertEquals("6500", text(R.id.p_ini_arena_cono).getText().toString());
		assertEquals(View.VISIBLE, visibility(R.id.metodo_cono));
		click(R.id.loadconsaved);
		longPress(R.id.listview2, 0);
		press(DialogInterface.BUTTON_POSITIVE);
		assertFalse(con.contains("0"));
		assertEquals(0, list(R.id.listview2).getCount());
		assertEquals("No hay datos", text(R.id.textitleconsaved).getText().toString());
		click(R.id.imageview5);
		assertEquals(View.GONE, visibility(R.id.savedcondata));
	}
	
	@Test
	public void defaultsFillBothTabsNowAndAtTheNextStart() throws Exception {
		start();
		fill(AJUSTES, "1850", "14", "1500", "500");
		click(R.id.savedat);
		assertEquals("Se guardaron los cambios", ShadowToast.getTextOfLatestToast());
		assertEquals("1500", prefs("data").getString("c", ""));
		// Saving defaults also fills both calculation tabs at once.
		assertEquals("1850", text(R.id.pesm).getText().toString());
		assertEquals("500", text(R.id.p_arenadelcono).getText().toString());
		start();
		// A fresh activity reads the stored defaults back into both tabs and into the AJUSTES form
		// itself.
		assertEquals("1850", text(R.id.pesm).getText().toString());
		assertEquals("1500", text(R.id.pesa).getText().toString());
		assertEquals("14", text(R.id.wopt_cono).getText().toString());
		assertEquals("500", text(R.id.p_arenadelcono).getText().toString());
		assertEquals("500", text(R.id.savecono).getText().toString());
	}
	
	@Test
	public void modeIconSwitchesBetweenDayAndNight() throws Exception {
		start();
		View layout1 = a.findViewById(R.id.layout1);
		// The activity starts in the dark scheme: a black page with white text and the bright
		// icon. Each click swaps all three.
		assertEquals(Color.BLACK, ((ColorDrawable) layout1.getBackground()).getColor());
		click(R.id.viewmodechange);
		assertEquals(Color.WHITE, ((ColorDrawable) layout1.getBackground()).getColor());
		assertEquals(Color.BLACK, text(R.id.textview34).getCurrentTextColor());
		assertEquals(R.drawable.ic_brightness_3_black, shadowOf(((ImageView) a.findViewById(R.id.viewmodechange)).getDrawable()).getCreatedFromResId());
		click(R.id.viewmodechange);
		assertEquals(Color.BLACK, ((ColorDrawable) layout1.getBackground()).getColor());
		assertEquals(Color.WHITE, text(R.id.textview34).getCurrentTextColor());
		assertEquals(R.drawable.ic_brightness_high_white, shadowOf(((ImageView) a.findViewById(R.id.viewmodechange)).getDrawable()).getCreatedFromResId());
	}
	
	@Test
	public void informationIconShowsItsDialog() throws Exception {
		start();
		click(R.id.imageview1);
		assertEquals("Información", title());
	}
	
	@Test
	public void rateAndDeveloperOpenTheStoreOnContinue() throws Exception {
		start();
		click(R.id.califiq);
		assertEquals("Calificar", title());
		press(DialogInterface.BUTTON_POSITIVE);
		Intent rate = shadowOf(a).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, rate.getAction());
		assertEquals("https://play.google.com/store/apps/details?id=com.zaldavan.compencampo", rate.getDataString());
		click(R.id.csoft);
		assertEquals("Desarrollador", title());
		press(DialogInterface.BUTTON_NEGATIVE);
		// getNextStartedActivity removes the intent it returns, and the rate intent was already
		// taken at the earlier check, so null here shows that the negative button started nothing.
		assertNull(shadowOf(a).getNextStartedActivity());
		click(R.id.csoft);
		press(DialogInterface.BUTTON_POSITIVE);
		assertTrue(shadowOf(a).getNextStartedActivity().getDataString().startsWith("https://play.google.com/store/apps/dev?id="));
	}
	
	@Test
	public void contactIconsOpenMailAndPages() throws Exception {
		start();
		click(R.id.maill);
		Intent mail = shadowOf(a).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, mail.getAction());
		assertEquals("mailto:support@developer.example", mail.getDataString());
		// The extra is read under the plain key "subject", not Intent.EXTRA_SUBJECT.
		assertEquals("Compactación de campo", mail.getStringExtra("subject"));
		click(R.id.facc);
		assertEquals("https://social.developer.example/page", shadowOf(a).getNextStartedActivity().getDataString());
		click(R.id.twwe);
		assertEquals("https://microblog.developer.example/page", shadowOf(a).getNextStartedActivity().getDataString());
	}
}
