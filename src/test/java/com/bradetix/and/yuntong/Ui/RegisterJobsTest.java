/*
 * Walks the four-step driver registration through Robolectric and then logs the new account in.
 * Step one gets its SMS code from the test server. Steps two and three deliver camera or gallery
 * results by hand and check where the uploaded photos land under the app's files directory. Step
 * four fills the document slots and vehicle fields. The helpers build small JPEG fixtures, which
 * can carry an EXIF turn, and compute an upload's path from today's date and the new phone.
 * stepOne leaves the first screen in the one field, so the full flow can later check that it
 * finished.
 */
package com.bradetix.and.yuntong.Ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.ImageView;
import android.widget.ListView;

import com.bradetix.and.yuntong.HostTestBase;
import com.bradetix.and.yuntong.R;
import com.bradetix.and.yuntong.Utils.MyReceiver;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.imageio.ImageIO;

import server.State;

/** The four registration steps, then the new driver logs in. */
public class RegisterJobsTest extends HostTestBase {

    /**
     * Differs from the seeded PHONE, which the server already holds and so refuses a register code
     * for; this number is free to register.
     */
    private static final String NEW_PHONE = "13900139000";

    /** A 200 x 100 JPEG photo; with exif90 its EXIF says "turn 90°". */
    private static File photo(String name, boolean exif90) throws Exception {
        File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        // A blank 200 x 100 image: wider than tall, so a 90° turn shows up later as 100 wide and
        // 200 high.
        ImageIO.write(new BufferedImage(200, 100, BufferedImage.TYPE_INT_RGB), "jpg", f);
        if (exif90) {
            // Only the orientation tag is rewritten, in place; the pixels stay 200 x 100, so any
            // swap of width and height seen later comes from the app reading this tag.
            ExifInterface exif = new ExifInterface(f.getPath());
            exif.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(ExifInterface.ORIENTATION_ROTATE_90));
            exif.saveAttributes();
        }
        return f;
    }

    /** Taps the photo button, chooses the gallery in the bottom dialog and picks the file. */
    private static void pickFromGallery(Activity screen, int button, File file) {
        click(screen, button);
        pickFromGallery(screen, file);
    }

    /** The uploaded object in the OSS stand-in (bucket example-bucket). */
    private static File oss(String folder, String name) {
        // Example: folder headImg and name head.jpg give oss/example-bucket/headImg/<today as
        // yyyy-MM-dd>/13900139000/head.jpg under the files directory.
        String date = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        return new File(RuntimeEnvironment.getApplication().getFilesDir(),
                "oss/example-bucket/" + folder + "/" + date + "/" + NEW_PHONE + "/" + name);
    }

    /**
     * Set by stepOne and read at the end of the full flow, to check that the first screen finished
     * along with the others.
     */
    private RegistOneActivity one;

    /** Step 1 from the login screen: signed SMS code, a wrong code refused, then step 2. */
    private RegistTwoCeshiActivity stepOne() {
        LoginActivity login = startApp(LoginActivity.class);
        click(login, R.id.tv_siji_zhuce);
        one = next(RegistOneActivity.class);
        type(one, R.id.et_input_phone1, NEW_PHONE);
        click(one, R.id.tv_get_code);
        // Waiting for the toast means the code has been sent, so lastSmsCode reads this request's
        // code.
        waitForToast("验证码已发送，请注意查收");
        String code = server.lastSmsCode(NEW_PHONE, "DRIVER_REGISTER");
        type(one, R.id.et_shezhi_password, "reg888");
        type(one, R.id.et_shezhi_password_again, "reg888");
        // A trailing digit makes the code wrong, and the screen must refuse it and stay on step
        // one before the right code is typed.
        type(one, R.id.et_yanzheng_code, code + "0");
        click(one, R.id.ll_regist_next1);
        waitForToast("验证码错误");
        type(one, R.id.et_yanzheng_code, code);
        click(one, R.id.ll_regist_next1);
        return next(RegistTwoCeshiActivity.class);
    }

    /** Step 1: the agreement shows the server's text; a short or mismatched password stays on step 1. */
    @Test
    public void stepOneAgreementAndChecks() {
        LoginActivity login = startApp(LoginActivity.class);
        click(login, R.id.tv_siji_zhuce);
        RegistOneActivity one = next(RegistOneActivity.class);
        // The agreement screen opens on top of step one; the clicks that follow still go to the
        // first screen.
        click(one, R.id.ll_agree);
        HelpXEActivity agreement = next(HelpXEActivity.class);
        waitFor("agreement", () -> text(agreement, R.id.tv_content).contains("二、接送途中须确保学生系好安全带"));
        assertEquals("司机服务合作协议", text(agreement, R.id.tv_middle));

        // With nothing typed and the tick off, the agreement message is the one expected, so that
        // check comes first.
        click(one, R.id.ll_regist_next1);
        assertEquals("请同意协议", ShadowToast.getTextOfLatestToast());
        click(one, R.id.iv_red_gou);
        type(one, R.id.et_input_phone1, NEW_PHONE);
        type(one, R.id.et_yanzheng_code, "1234");
        // Five characters, one short of the six that the message asks for.
        type(one, R.id.et_shezhi_password, "abc12");
        type(one, R.id.et_shezhi_password_again, "abc12");
        click(one, R.id.ll_regist_next1);
        assertEquals("密码不能少于6位", ShadowToast.getTextOfLatestToast());
        // The first field still holds five characters, yet the expected message is now the
        // mismatch one, not the length one.
        type(one, R.id.et_shezhi_password_again, "abc123");
        click(one, R.id.ll_regist_next1);
        assertEquals("两次密码输入不一致，请重新输入！", ShadowToast.getTextOfLatestToast());
        // the seeded driver cannot ask for a register code
        type(one, R.id.et_input_phone1, PHONE);
        click(one, R.id.tv_get_code);
        waitForToast("该手机号已注册");
    }

    /** All four steps from the login screen, then the new driver logs in. */
    @Test
    public void registerNewDriverAndLogIn() throws Exception {
        RegistTwoCeshiActivity two = stepOne();
        // Step one has already stored the chosen password in prefs when step two opens.
        assertEquals("reg888", prefs().getString("password", ""));

        // step 2: a camera photo, shown turned by its EXIF angle, whose upload fails; then a gallery photo,
        // turned too, uploaded; name and ID number checked
        File face = oss("headImg", "head.jpg");
        // A directory created at the upload's own path blocks that object, so the camera photo's
        // upload fails; it is deleted before the gallery pick so the second upload can write the
        // file.
        assertTrue(face.mkdirs());
        installCamera();
        click(two, R.id.rl_photo);
        clickDialog(R.id.XiJi_takePhoto);
        Intent shot = askedForResult(two);
        // The camera result carries no data; the screen reads head.jpg from its cache directory,
        // so the turned fixture is copied there before the result arrives.
        Files.copy(photo("shot.jpg", true).toPath(), new File(two.getCacheDir(), "head.jpg").toPath(),
                StandardCopyOption.REPLACE_EXISTING);
        shadowOf(two).receiveResult(shot, Activity.RESULT_OK, null);
        forgetStarts();
        waitFor("face upload fails", () -> "图片上传失败,请重新上传".equals(text(two, R.id.tv_photo)));
        // 100 wide and 200 high: the 200 x 100 shot shown turned by its EXIF angle.
        Bitmap shown = ((BitmapDrawable) ((ImageView) two.findViewById(R.id.portrait_ImageView)).getDrawable()).getBitmap();
        assertEquals(100, shown.getWidth());
        assertEquals(200, shown.getHeight());
        assertTrue(face.delete());
        pickFromGallery(two, R.id.rl_photo, photo("face.jpg", true));
        waitFor("face upload", () -> "图片上传成功".equals(text(two, R.id.tv_photo)));
        assertFalse(new File(Environment.getExternalStorageDirectory(), "head.jpg").exists());
        // inJustDecodeBounds reads only the size, which shows the uploaded file is stored already
        // turned (100 x 200).
        BitmapFactory.Options size = new BitmapFactory.Options();
        size.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(oss("headImg", "head.jpg").getPath(), size);
        assertEquals(100, size.outWidth);
        assertEquals(200, size.outHeight);
        // A digit in the name is refused.
        type(two, R.id.et_real_xingming, "王1");
        click(two, R.id.ll_regist_next2);
        assertEquals("请输入真实姓名", ShadowToast.getTextOfLatestToast());
        type(two, R.id.et_real_xingming, "王建华");
        // This number and the accepted one differ only in the last digit; this one is refused.
        type(two, R.id.et_real_shenfen, "330106198503154517");
        click(two, R.id.ll_regist_next2);
        assertEquals("请输入正确的身份证号", ShadowToast.getTextOfLatestToast());
        type(two, R.id.et_real_shenfen, "330106198503154519");
        click(two, R.id.ll_regist_next2);
        RegistThreeActivity three = next(RegistThreeActivity.class);

        // step 3: a camera photo (the camera writes it where the app asks), face detection, step 4
        click(three, R.id.rl_photo);
        clickDialog(R.id.XiJi_takePhoto);
        Intent take = askedForResult(three);
        // EXTRA_OUTPUT is where the camera is asked to write; the test writes the photo to that
        // place itself.
        Uri output = take.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // the uri names face.jpg in external storage (writing through the provider needs --add-opens java.io)
        assertEquals("face.jpg", output.getLastPathSegment());
        Files.copy(photo("shot.jpg", false).toPath(),
                new File(Environment.getExternalStorageDirectory(), "face.jpg").toPath(), StandardCopyOption.REPLACE_EXISTING);
        // The data is null; the screen picks the photo up from the uri it asked for.
        shadowOf(three).receiveResult(take, Activity.RESULT_OK, null);
        forgetStarts();
        waitFor("face photo upload", () -> "图片上传成功".equals(text(three, R.id.tv_photo)));
        assertTrue(oss("photoUrl", "face.jpg").isFile());
        click(three, R.id.ll_regist_next3);
        RegistFourActivity four = next(RegistFourActivity.class);
        // prefs keeps the key relative to the bucket: the regex strips everything up to
        // oss/example-bucket/, leaving photoUrl/<date>/13900139000/face.jpg.
        assertEquals(oss("photoUrl", "face.jpg").getPath().replaceFirst(".*/oss/example-bucket/", ""),
                prefs().getString("photo_url", ""));

        // step 4: seven document photos, plate, brand, colour, age, submit
        int[] buttons = {R.id.ll_shangchuan_zhengmian, R.id.ll_shangchuan_fanmian, R.id.ll_shangchuan_jianshi,
                R.id.ll_shangchuan_xingshi, R.id.ll_shangchuan_cheliang_baodan, R.id.ll_shangchuan_cheliang_info,
                R.id.ll_shangchuan_cheliang_baoxian};
        for (int i = 0; i < buttons.length; i++) {
            // Only the first slot (the ID front) gets an EXIF-turned photo; its temporary copy
            // must be gone afterwards.
            pickFromGallery(four, buttons[i], photo("doc" + i + ".jpg", i == 0));
        }
        assertFalse(new File(Environment.getExternalStorageDirectory(), "REQUEST_DRIVER_ID_FRONT.jpg").exists());
        click(four, R.id.tv_choose_chepai);
        AlertDialog plate = (AlertDialog) ShadowDialog.getLatestDialog();
        // Confirming without scrolling sets a two-character province prefix, as the length check
        // below expects.
        plate.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        String province = text(four, R.id.et_choose_chepai);
        assertEquals(2, province.length());
        click(four, R.id.tv_choose_chexing);
        CarBrandList brands = next(CarBrandList.class);
        ListView list = brands.findViewById(R.id.lv_car_brand);
        String brand = (String) list.getItemAtPosition(0);
        // Choosing a row finishes the list and writes that brand into step four.
        list.performItemClick(null, 0, 0);
        idle();
        assertTrue(brands.isFinishing());
        assertEquals(brand, text(four, R.id.et_choose_chexing));
        click(four, R.id.tv_choose_chese);
        // Colour and age are dismissed without a choice; the server record below still gets a
        // colour and age "1", so these are the values sent by default.
        ShadowDialog.getLatestDialog().dismiss();
        click(four, R.id.tv_choose_cheling);
        ShadowDialog.getLatestDialog().dismiss();
        click(four, R.id.ll_regist_next4);
        // The province alone is refused as a plate number.
        assertEquals("请选择正确车牌号", ShadowToast.getTextOfLatestToast());
        type(four, R.id.et_choose_chepai, province + "K7788");
        click(four, R.id.ll_regist_next4);
        waitForToast("已提交注册,请等待审核!");
        // Submitting returns to login and finishes all four step screens.
        LoginActivity login = next(LoginActivity.class);
        assertTrue(four.isFinishing());
        assertTrue(three.isFinishing());
        assertTrue(two.isFinishing());
        assertTrue(one.isFinishing());

        State.Driver d = server.state().drivers.get(NEW_PHONE);
        assertNotNull(d);
        assertEquals("王建华", d.name);
        assertEquals(province + "K7788", d.carId);
        assertEquals(brand, d.carType);
        assertEquals("红色", d.carColor);
        assertEquals("1", d.driverAge);
        // Each form entry is an object key relative to the bucket, and the uploaded file must
        // exist there.
        for (String key : new String[]{"idcard_up", "idcard_down", "driver_license", "driving_license",
                "operating_permit", "car_photo", "safe_photo"}) {
            String object = d.registerForm.get(key);
            assertTrue(key, new File(RuntimeEnvironment.getApplication().getFilesDir(),
                    "oss/example-bucket/" + object).isFile());
        }

        type(login, R.id.phone, NEW_PHONE);
        type(login, R.id.password, "reg888");
        click(login, R.id.ll_login);
        next(ShouYeActivity.class);
        // A successful login leaves a token on the server.
        assertFalse(server.state().tokens.isEmpty());
    }

    /** Steps 2 and 4: a cancelled camera fills no slot; a left step keeps no receiver and uploads nothing late. */
    @Test
    public void cancelledPhotoAndLeftSteps() throws Exception {
        installCamera();
        // setup() runs create, start and resume on step four directly, without the earlier steps.
        ActivityController<RegistFourActivity> four = Robolectric.buildActivity(RegistFourActivity.class).setup();
        click(four.get(), R.id.ll_shangchuan_zhengmian);
        clickDialog(R.id.XiJi_takePhoto);
        shadowOf(four.get()).receiveResult(askedForResult(four.get()), Activity.RESULT_CANCELED, null);
        // After a cancelled camera the slot keeps its hint, shows no image and stores nothing.
        assertTrue(shown(four.get(), R.id.tv_shangchuan_zhengmian));
        assertFalse(shown(four.get(), R.id.iv_shenfen_zhengmian));
        assertEquals("", prefs().getString("idcard_up", ""));
        four.destroy();
        // Destroying the screen must leave no receiver registered for MyReceiver.ACTION.
        assertFalse(shadowOf(RuntimeEnvironment.getApplication()).hasReceiverForIntent(new Intent(MyReceiver.ACTION)));

        // the screen is left while its turned photo is still being saved
        ActivityController<RegistTwoCeshiActivity> two = Robolectric.buildActivity(RegistTwoCeshiActivity.class).setup();
        pickFromGallery(two.get(), R.id.rl_photo, photo("face.jpg", true));
        two.destroy();
        // The real sleep gives the background save time to finish, and idle then runs whatever it
        // posted to the main thread.
        Thread.sleep(500);
        idle();
        // its upload does not start (the gone screen has no upload service left)
        assertEquals("", prefs().getString("head_img", ""));
    }
}
