/*
 * Drives the app in Robolectric from its launcher activity and checks what the user sees and what
 * is stored. startApp resets the database helper and FileProvider's cache, registers the file
 * provider and starts the launcher activity named in the manifest. Each test then clicks views,
 * idles the main looper, and reads started intents, dialogs, toasts and the database. Helpers play
 * the outside parts: takePhoto acts as the camera app, pick fills the Pictures folder and checks
 * items in the picker dialog. The tests cover the OCR tab's records, single and batch scans, and
 * the Settings tab.
 */
package com.rensalia.sdtextbox;

import static android.content.DialogInterface.BUTTON_NEGATIVE;
import static android.content.DialogInterface.BUTTON_POSITIVE;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.os.*;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.*;

import androidx.core.content.FileProvider;

import com.rensalia.sdtextbox.Activity.WebViewActivity;
import com.rensalia.sdtextbox.Bean.OcrBean;
import com.rensalia.sdtextbox.Bean.OcrBeanSqlUtil;
import com.rensalia.sdtextbox.Fragment.SettingFragment;
import com.rensalia.sdtextbox.OCR.CameraListActivity;
import com.rensalia.sdtextbox.OCR.OCRTextActivity;
import com.rensalia.sdtextbox.OCR.OcrPhotoListActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.*;
import java.lang.reflect.Field;
import java.nio.file.*;
import java.util.*;

/**
 * Each test runs from the app's start: the manifest's launcher activity, with a new database and
 * files folder.
 */
@RunWith(RobolectricTestRunner.class)
public class AppTest {

    /**
     * Expected recognition results; records must equal them exactly, after recognize has trimmed
     * the text.
     */
    private static final String ONE = "你好世界\nHello OCR", TWO = "文字识别\nBatch 2024";
    /**
     * app drives the launcher activity's lifecycle, and main is that activity, read again after a
     * recreate.
     */
    protected ActivityController<Activity> app;
    protected Activity main;

    @Before
    @SuppressWarnings("unchecked")
    public void startApp() throws Exception {
        // Clearing ourInstance makes the next getInstance open a new helper on this test's
        // application.
        Field instance = OcrBeanSqlUtil.class.getDeclaredField("ourInstance");
        instance.setAccessible(true);
        instance.set(null, null);
        // FileProvider keeps the files folder of the first test that used it.
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
        PackageManager packages = RuntimeEnvironment.getApplication().getPackageManager();
        // Registers the provider declared in the manifest, so getUriForFile and the content
        // resolver can resolve its authority.
        Robolectric.buildContentProvider(FileProvider.class).create(packages.resolveContentProvider("com.rensalia.sdtextbox.fileprovider", 0));
        Intent launch = packages.getLaunchIntentForPackage("com.rensalia.sdtextbox");
        // The activity class comes from the manifest's launcher intent; setup takes it through
        // create, start, postCreate, resume and visible.
        app = Robolectric.buildActivity((Class<Activity>) Class.forName(launch.getComponent().getClassName()), launch).setup();
        main = app.get();
    }

    private static void click(View view) {
        view.performClick();
        // Idling the main looper runs the work the click posted before anything is checked.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void click(int id) {
        click(main.findViewById(id));
    }

    private static void dialogButton(int which) {
        // The latest dialog is the one the previous click opened.
        click(ShadowAlertDialog.getLatestAlertDialog().getButton(which));
    }

    private Intent started() {
        // Each call takes the next recorded intent off the queue, so a second call gives the one
        // after it, or null.
        return shadowOf(main).getNextStartedActivity();
    }

    private static Activity open(Class<? extends Activity> activity, Intent intent) {
        // Robolectric does not launch activities from started intents by itself, so each screen is
        // built here from its intent.
        return Robolectric.buildActivity(activity, intent).setup().get();
    }

    /** The shown text views of a view tree. */
    static List<TextView> texts(View view) {
        List<TextView> texts = new ArrayList<>();
        // A view counts only if its own visibility is VISIBLE.
        if (view.getVisibility() == View.VISIBLE && view instanceof TextView)
            texts.add((TextView) view);
        // The loop condition checks visibility too, so a hidden group adds none of its children; a
        // hidden fragment's texts are skipped this way.
        for (int i = 0; view.getVisibility() == View.VISIBLE && view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++)
            texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
        return texts;
    }

    private static View byText(Object screen, String text) {
        // screen is either an Activity, searched from its window's decor view, or a View, searched
        // from itself; the first shown TextView with equal text is returned.
        for (TextView view : texts(screen instanceof Activity ? ((Activity) screen).getWindow().getDecorView() : (View) screen))
            if (text.contentEquals(view.getText()))
                return view;
        // null means no shown view has the text, which the tests use to prove absence.
        return null;
    }

    /** one.jpg shows ONE, two.jpg TWO. */
    private static File image(String name, File to) throws Exception {
        // Creates missing folders, such as Pictures, before the copy.
        to.getParentFile().mkdirs();
        // The resource is read from the classpath root; REPLACE_EXISTING lets the same target be
        // written twice.
        Files.copy(AppTest.class.getResourceAsStream("/" + name), to.toPath(), StandardCopyOption.REPLACE_EXISTING);
        return to;
    }

    // The OCR tab

    /** Saves records, and comes back to the OCR tab. */
    private void save(String... texts) throws Exception {
        for (String text : texts)
            OcrBeanSqlUtil.getInstance().add(new OcrBean(image("one.jpg", new File(main.getFilesDir(), text)).getPath(), text));
        // The tests expect the list to show the saved records after this pause and resume.
        app.pause().resume();
    }

    private View row(int position) {
        ListView list = main.findViewById(R.id.id_listview);
        // Passing null as the old view makes the adapter build a new row, so rows are checked
        // without a layout pass.
        return list.getAdapter().getView(position, null, list);
    }

    private String record(int position) {
        // Reads straight from the database; position follows the order that searchAll returns.
        return OcrBeanSqlUtil.getInstance().searchAll().get(position).getResult();
    }

    /** Plays the device's camera app: writes the image to EXTRA_OUTPUT and returns RESULT_OK. */
    private void takePhoto(Activity activity, String name) throws Exception {
        // The capture intent is the one started for a result, and its EXTRA_OUTPUT is the
        // FileProvider URI that CameraUtil made.
        Intent capture = shadowOf(activity).getNextStartedActivityForResult().intent;
        // Writing through the content resolver reaches the file behind the URI only because
        // startApp registered the provider.
        try (OutputStream out = activity.getContentResolver().openOutputStream(capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT))) {
            Files.copy(image(name, new File(activity.getCacheDir(), name)).toPath(), out);
        }
        // Delivers RESULT_OK with no data to that activity's onActivityResult, which takes the
        // path from CameraUtil.mPhotoPath.
        shadowOf(activity).receiveResult(capture, Activity.RESULT_OK, null);
    }

    /** Puts the images where the picker looks, opens it and chooses them all. */
    private void pick(int button, String... names) throws Exception {
        // Without this grant the click only asks for the permission, as deniedDoesNothing shows.
        shadowOf(main.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        for (String name : names)
            image(name, new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), name));
        click(button);
        // With only these files in the folder, checking the first names.length items checks each
        // of them.
        for (int i = 0; i < names.length; i++)
            shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(i);
        // The positive button hands the checked images to the app.
        dialogButton(BUTTON_POSITIVE);
    }

    private void assertShown(String text) {
        // In the single scan tests the new record is the only one.
        assertEquals(text, record(0));
        // started() gives the intent that show sent; opening it proves the text reaches the result
        // screen.
        assertNotNull(byText(open(OCRTextActivity.class, started()), text));
    }

    /** The batch screen saves a record for each image, and the OCR tab lists them. */
    private void assertBatch() {
        // Opening the batch screen runs recognition and saves one record per image, in list order.
        open(OcrPhotoListActivity.class, started());
        assertEquals(ONE, record(0));
        assertEquals(TWO, record(1));
        // After the pause and resume, row 1 must show the second text.
        app.pause().resume();
        assertNotNull(byText(row(1), TWO));
    }

    @Test
    public void recordsOrPlaceholder() throws Exception {
        // With an empty database the tab shows the placeholder.
        assertNotNull(byText(main, "暂无识别记录"));
        save("第一条", "第二条");
        assertNull(byText(main, "暂无识别记录"));
        // Row 1 holds the second saved record.
        assertNotNull(byText(row(1), "第二条"));
    }

    @Test
    public void copy() throws Exception {
        save("复制的文字");
        click(row(0).findViewById(R.id.bt_copy));
        // The copy button must put the row's text on the clipboard and confirm with a toast.
        assertEquals("复制的文字", main.getSystemService(ClipboardManager.class).getPrimaryClip().getItemAt(0).getText());
        assertEquals("已复制剪切板", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void openShowsTextAndImage() throws Exception {
        save("打开的文字");
        click(row(0));
        Activity screen = open(OCRTextActivity.class, started());
        // The image is the first child of the text's parent, since show adds it before the text.
        ImageView img = (ImageView) ((ViewGroup) byText(screen, "打开的文字").getParent()).getChildAt(0);
        // Glide loads off the main thread, so this waits up to 50 rounds of 100 ms, five seconds,
        // idling the looper each round so the drawable is delivered.
        for (int i = 0; i < 50 && img.getDrawable() == null; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNotNull(img.getDrawable());
    }

    @Test
    public void deleteAfterConfirm() throws Exception {
        save("留下", "删除");
        click(row(1).findViewById(R.id.bt_del));
        // Cancelling the first delete must keep both records.
        dialogButton(BUTTON_NEGATIVE);
        click(row(1).findViewById(R.id.bt_del));
        dialogButton(BUTTON_POSITIVE);
        // The confirmed delete removed row 1, so only the first record is left.
        assertEquals("留下", record(0));
        click(row(0).findViewById(R.id.bt_del));
        dialogButton(BUTTON_POSITIVE);
        assertEquals(0, OcrBeanSqlUtil.getInstance().searchAll().size());
        // Deleting the last record brings the placeholder back.
        assertNotNull(byText(main, "暂无识别记录"));
    }

    @Test
    public void singleCamera() throws Exception {
        // With the camera permission granted, bt_camera goes straight to the capture intent.
        shadowOf(main.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        click(R.id.bt_camera);
        takePhoto(main, "one.jpg");
        assertShown(ONE);
    }

    @Test
    public void singlePhoto() throws Exception {
        pick(R.id.bt_photo, "two.jpg");
        assertShown(TWO);
    }

    @Test
    public void deniedDoesNothing() {
        // No permission is granted here, so each button should only ask for one.
        for (int id : new int[]{R.id.bt_camera, R.id.bt_photo, R.id.list_camera, R.id.list_photo})
            click(id);
        for (Intent intent; (intent = started()) != null; )
            assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", intent.getAction());
        // No picker dialog may appear.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void batchCamera() throws Exception {
        shadowOf(main.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        click(R.id.list_camera);
        Activity camera = open(CameraListActivity.class, started());
        // Done with no photos yet must start nothing.
        click(byText(camera, "完成"));
        assertNull(started());
        // Finding the button by its text also checks the photo count.
        click(byText(camera, "拍照（已拍0张）"));
        takePhoto(camera, "one.jpg");
        click(byText(camera, "拍照（已拍1张）"));
        takePhoto(camera, "two.jpg");
        click(byText(camera, "完成"));
        assertBatch();
    }

    @Test
    public void batchPhoto() throws Exception {
        pick(R.id.list_photo, "one.jpg", "two.jpg");
        assertBatch();
    }

    // The Settings tab

    @Test
    public void tabsSwitch() {
        // A new activity replaces the old one, so main must be read again before the tabs are
        // tried.
        app.recreate(); // as on rotation
        main = app.get();
        click(byText(main, "设置"));
        // 拍照识别 belongs to the OCR tab and must be hidden while Settings shows.
        assertNull(byText(main, "拍照识别"));
        click(byText(main, "文字识别"));
        assertNotNull(byText(main, "拍照识别"));
        // 意见反馈 belongs to Settings and must be hidden after switching back.
        assertNull(byText(main, "意见反馈"));
    }

    @Test
    public void versionAndStoreLink() {
        // The label and the version are split by a full-width space.
        assertEquals("版本更新　当前版本1.0.0", ((TextView) main.findViewById(R.id.id_bt_update)).getText().toString());
        click(R.id.id_bt_update);
        assertEquals("market://details?id=com.rensalia.sdtextbox", started().getDataString());
    }

    @Test
    public void feedbackMailOrWarning() {
        click(R.id.id_bt_quetion);
        Intent mail = started();
        assertEquals("mailto", mail.getScheme());
        assertEquals(main.getString(R.string.bmd) + "1.0.0", mail.getStringExtra(Intent.EXTRA_SUBJECT));
        assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT).startsWith(main.getString(R.string.pbb) + Build.BRAND));
        // With checkActivities on, Robolectric throws for intents no activity resolves, so with no
        // mail app the second click must warn instead.
        shadowOf(main.getApplication()).checkActivities(true);
        click(R.id.id_bt_quetion);
        assertEquals("当前手机不支持发送邮件！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void shareStoreLink() {
        click(R.id.id_bt_share);
        // The started intent is a chooser that carries the send intent in EXTRA_INTENT.
        Intent send = started().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith("=com.rensalia.sdtextbox"));
    }

    @Test
    public void agreementPage() throws Exception {
        click(R.id.id_private);
        Activity web = open(WebViewActivity.class, started());
        assertEquals("《隐私政策》", web.getTitle());
        // The WebView is the only child of the content frame.
        WebView page = (WebView) ((ViewGroup) web.findViewById(android.R.id.content)).getChildAt(0);
        // The expected url begins with ADSDK.HOST and ends with the page name.
        assertEquals("file:///android_asset/private.html", shadowOf(page).getLastLoadedUrl());
        // open throws if private.html is not among the assets, so this proves the page is
        // packaged.
        web.getAssets().open("private.html").close();
    }

    @Test
    public void shareList() {
        click(R.id.bt_share_list);
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
    }

    @Test
    public void exitAfterConfirm() {
        // A second activity, opened with an empty intent, must be finished by exit too, through
        // MyApp's list.
        Activity other = open(WebViewActivity.class, new Intent());
        click(R.id.id_bt_exit);
        dialogButton(BUTTON_NEGATIVE);
        // Cancelling must leave the app running.
        assertFalse(main.isFinishing());
        click(R.id.id_bt_exit);
        dialogButton(BUTTON_POSITIVE);
        // Confirming finishes every tracked activity, not just main.
        assertTrue(main.isFinishing() && other.isFinishing());
    }

    @Test
    public void networkConnected() {
        SettingFragment setting = new SettingFragment(main);
        assertTrue(setting.isNetworkConnected(main));
        // With no active network info the check must report no connection.
        shadowOf(main.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        assertFalse(setting.isNetworkConnected(main));
    }
}
