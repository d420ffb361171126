/*
 * Screen for writing a book-help post: a title and a body that can hold pictures. Result 888 reads
 * an image URI from the returned intent, and 889 uses the saved camera file. Either way a scaled
 * bitmap is loaded and a compressed file is saved and hashed. PictureUploadTask then uploads the
 * file and inserts the bitmap with the returned URL into the body. validateInput and
 * showPublishDialog are static publishing helpers; the dialog's confirm button gets a listener
 * that holds the account token. PostPublishTask reports the publish result and opens
 * BookHelpListActivity on success.
 */
package com.sollalix.zhuishushenqi.ui.post;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.FileProvider;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.arcsoft.hpay100.b.c;
import com.sollalix.zhuishushenqi.AppConstants;
import com.sollalix.zhuishushenqi.R;
import com.sollalix.zhuishushenqi.api.ApiClient;
import com.sollalix.zhuishushenqi.async.BaseAsyncTask;
import com.sollalix.zhuishushenqi.model.Account;
import com.sollalix.zhuishushenqi.model.PostPublish;
import com.sollalix.zhuishushenqi.model.UpLoadPicture;
import com.sollalix.zhuishushenqi.ui.BaseActivity;
import com.sollalix.zhuishushenqi.ui.PermissionActivity;
import com.sollalix.zhuishushenqi.ui.user.AuthLoginActivity;
import com.sollalix.zhuishushenqi.util.DialogUtil;
import com.sollalix.zhuishushenqi.util.EditTextHelper;
import com.sollalix.zhuishushenqi.util.ToastUtil;
import com.sollalix.zhuishushenqi.util.UserManager;
import com.sollalix.zhuishushenqi.view.PictureAndTextEditText;

import java.io.File;
import java.io.IOException;
import java.security.NoSuchAlgorithmException;

public class AddBookHelpActivity extends BaseActivity {

    EditText titleInput;
    PictureAndTextEditText contentInput;
    InputMethodManager inputMethodManager;
    RelativeLayout editorLayout;

    private ImageButton visibilityButton;
    private ImageButton pictureButton;
    private ImageButton cameraButton;
    Uri cameraUri; //相机拍照图片保存路径
    /**
     * File name under AppConstants.IMAGE_DIR; a 889 result is handled only when both this and
     * cameraUri are set.
     */
    String cameraFilePath;

    /**
     * Read from the "post_block" extra in onCreate; sent with every picture upload.
     */
    private String postBlock;

    /**
     * A null context or file throws NullPointerException before any URI is built. The provider
     * lookup uses the application context.
     */
    static Uri getUriForFile(Context context, File file) {
        if (context == null || file == null) {
            throw new NullPointerException();
        }
        // From API 24 on, files are shared through the FileProvider
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
                ? FileProvider.getUriForFile(context.getApplicationContext(), "com.sollalix.zhuishushenqi.fileprovider",
                file) : Uri.fromFile(file);
    }

    /**
     * Checks run in order, and the first failure shows a toast and returns false: c.isEmpty on the
     * title, a trimmed title of at least 4 characters ("abc" fails), then c.isEmpty on the body.
     */
    static boolean validateInput(AddBookHelpActivity activity) {
        boolean valid = false;
        String title = activity.titleInput.getText().toString().trim();
        String content = activity.contentInput.getText().toString().trim();
        if (c.isEmpty(title)) {
            ToastUtil.show(activity, "请输入标题");
        } else if (title.length() < 4) {
            ToastUtil.show(activity, "标题文字太少了哦");
        } else if (c.isEmpty(content)) {
            ToastUtil.show(activity, "请输入正文");
        } else {
            valid = true;
        }
        return valid;
    }

    /**
     * Without a current account, it shows a toast and opens the login screen instead. Otherwise
     * the token is read first, and then a dialog is built around the warning text layout with
     * PublishCancelListener on cancel and a null listener on R.string.vote_ok. After the dialog is
     * built, the click listener of its android.R.id.button1 is replaced with
     * PublishConfirmClickListener, which receives the dialog and the token.
     */
    static void showPublishDialog(AddBookHelpActivity activity) {
        Account account = UserManager.getCurrentAccount();
        if (account == null) {
            ToastUtil.show(activity, "请登录后再发布");
            activity.startActivity(AuthLoginActivity.createIntent(activity));
        } else {
            String token = account.getToken();
            uk.me.lewisdeane.ldialogs.f builder = new uk.me.lewisdeane.ldialogs.f(activity);
            View view = LayoutInflater.from(activity).inflate(R.layout.dialog_waring_text, null);
            ((TextView) view.findViewById(R.id.waring_content)).setText(R.string.waring_dialog_help);
            builder.d = "发布";
            builder.a(R.string.vote_ok, null);
            builder.b(R.string.cancel, new PublishCancelListener(activity));
            Dialog dialog = builder.a(view).b();
            ((Button) dialog.findViewById(android.R.id.button1))
                    .setOnClickListener(new PublishConfirmClickListener(activity, dialog, token));
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_book_help_content);
        com.githang.statusbar.StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.bg_white_FF), true);
        setCustomActionBar(
                getString(R.string.add_book_help_title),
                getString(R.string.publish),
                new AddBookHelpBackListener(this));
        // Must be read before any upload, because PictureUploadTask sends it.
        postBlock = getIntent().getStringExtra("post_block");

        this.titleInput = (EditText)findViewById(R.id.add_book_help_content_title);
        this.contentInput = (PictureAndTextEditText)findViewById(R.id.add_book_help_content_desc);
        this.inputMethodManager = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
        this.editorLayout = (RelativeLayout) findViewById(R.id.rl_layout_editor);
        this.visibilityButton = (ImageButton)findViewById(R.id.action_visibility);
        this.pictureButton = (ImageButton)findViewById(R.id.action_picture);
        this.cameraButton = (ImageButton)findViewById(R.id.action_camera);

        this.contentInput.setOnFocusChangeListener(new EditorFocusListener(this));
        this.titleInput.setOnFocusChangeListener(new TitleFocusListener(this));
        this.visibilityButton.setOnClickListener(new VisibilityClickListener(this));

        // The helper wraps the body and gets PictureEditCallback; it is not kept in a field.
        EditTextHelper editTextHelper = new EditTextHelper(contentInput);
        editTextHelper.setPictureCallback(new PictureEditCallback(this));
        this.pictureButton.setOnClickListener(new PictureClickListener(this));
        this.cameraButton.setOnClickListener(new CameraClickListener(this));
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored for both request codes.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 888:
                    if (data != null) {
                        // The bitmap is what the editor shows. The file from c.saveImage(bitmap, 40) is
                        // what gets hashed and uploaded.
                        Bitmap bitmap = c.loadScaledBitmap(c.getImagePath(data.getData(), this), this);
                        uploadPicture(bitmap, c.saveImage(bitmap, 40));
                        break;
                    }
                    // Without data, falls back to the last camera picture
                case 889:
                    // Both values must be set before this point, or the camera result is dropped
                    // without a message.
                    if (cameraFilePath != null && cameraUri != null) {
                        //通知图库更新
                        Intent scannerIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, cameraUri);
                        sendBroadcast(scannerIntent);
                        // The path is IMAGE_DIR and cameraFilePath joined with no separator added
                        // here.
                        Bitmap bitmap = c.loadScaledBitmap(AppConstants.IMAGE_DIR + cameraFilePath, this);
                        uploadPicture(bitmap, c.saveImage(bitmap, 40));
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Hashes the saved file and starts PictureUploadTask with the file, the bitmap and the hash.
     * If hashing fails, the exception is only printed, so no upload starts and no message is
     * shown. The task holds its inputs in fields, so execute gets an empty array.
     */
    private void uploadPicture(Bitmap bitmap, File imageFile) {
        try {
            String md5 = c.md5(imageFile);
            new PictureUploadTask(
                    this,
                    "正在压缩并上传图片,请稍等......",
                    imageFile,
                    bitmap,
                    md5).execute(new String[0]);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onBackPressed() {
        // Untrimmed text is checked. Leaving without a prompt needs both fields to pass c.isEmpty;
        // otherwise the user must confirm losing the text.
        String temporaryTitle = this.titleInput.getText().toString();
        String temporaryContent = this.contentInput.getText().toString();

        if (c.isEmpty(temporaryTitle) && c.isEmpty(temporaryContent)){
            super.onBackPressed();
        } else {
            DialogUtil.showConfirmDialog(
                    this,
                    "提示",
                    "离开将丢失已输入的内容，确定离开？",
                    "离开",
                    "留在此页",
                    new DiscardDialogListener(this));
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int cameraPermission = ActivityCompat.checkSelfPermission(this, Manifest.permission.CAMERA);
            if(cameraPermission != PackageManager.PERMISSION_GRANTED){
                // Without the camera permission, hand over to the permission screen
                Intent startIntent = new Intent(this,PermissionActivity.class);
                startIntent.putExtra("Permission", "CAMERA");
                startActivity(startIntent);
                // Closes this screen directly, without the confirmation that onBackPressed asks
                // for.
                finish();
            }
        }
    }

    /**
     * Holds the file, bitmap and hash for one upload; the passed activity only feeds the base
     * task, and hostActivity is the enclosing instance.
     */
    final class PictureUploadTask
            extends BaseAsyncTask {
        private AddBookHelpActivity hostActivity;
        private Bitmap bitmap;
        private String fileHash;
        private File imageFile;

        public PictureUploadTask(AddBookHelpActivity mainActivity
                , String paramString
                , File paramFile
                , Bitmap bitemp
                , String hash) {
            super(mainActivity, paramString);
            hostActivity = AddBookHelpActivity.this;
            imageFile = paramFile;
            bitmap = bitemp;
            fileHash = hash;
        }

        @Override
        public final Object runInBackground(Object[] paramArrayOfParams) {
            return uploadImage();
        }

        @Override
        public final void onResult(Object upLoadPicture) {
            UpLoadPicture tempPicture = (UpLoadPicture) upLoadPicture;
            if ((tempPicture == null) || (!tempPicture.isOk())) {
                if (tempPicture != null && "LV_NOT_ENOUGH".equals(tempPicture.getCode())){
                    ToastUtil.show(hostActivity, "亲,你的等级不够哦~~");
                } else {
                    ToastUtil.show(hostActivity, "上传失败");
                }
                return;
            }
            String uploadPath = tempPicture.getUrl();
            hostActivity.contentInput.insertPicture(bitmap, uploadPath);
            ToastUtil.show(hostActivity, "图片上传成功");
            hostActivity.inputMethodManager.showSoftInput(
                    hostActivity.contentInput,
                    InputMethodManager.SHOW_FORCED);
        }

        /**
         * Sends the account token, the file, postBlock and the hash; only an IOException is
         * caught, and it becomes null.
         */
        private UpLoadPicture uploadImage() {
            UpLoadPicture upLoadPicture = null;
            try {
                upLoadPicture = ApiClient.getInstance().uploadPicture(
                        UserManager.getAccount(hostActivity).getToken(),
                        imageFile,
                        postBlock,
                        fileHash
                );
            } catch (IOException e) {
                e.printStackTrace();
            }
            return upLoadPicture;
        }
    }

    /**
     * Passes three string arguments to ApiClient.publishPost in the order given to execute.
     */
    final class PostPublishTask extends BaseAsyncTask {

        private AddBookHelpActivity hostActivity;

        @Override
        public final Object runInBackground(Object[] args) {
            return requestPublish((String[]) args);
        }

        @Override
        public final void onResult(Object o) {
            // Unlike the comment tasks, TOKEN_INVALID only shows a toast here and does not open
            // the login screen. On success BookHelpListActivity is started and this screen stays
            // open.
            PostPublish postPublish = (PostPublish) o;
            if (postPublish != null) {
                if (postPublish.isOk()) {
                    ToastUtil.show(hostActivity, "发布成功");
                    Intent intent = new Intent(hostActivity, BookHelpListActivity.class);
                    hostActivity.startActivity(intent);
                } else if ("TOKEN_INVALID".equals(postPublish.getCode())) {
                    ToastUtil.show(hostActivity, "身份认证失败，请重新登录后再发布");
                } else if ("LV_NOT_ENOUGH".equals(postPublish.getCode())) {
                    ToastUtil.show(hostActivity, "很抱歉，您的等级不够");
                } else if ("FORBIDDEN".equals(postPublish.getCode())) {
                    String msg = postPublish.getMsg();
                    if (msg != null) {
                        ToastUtil.show(hostActivity, msg);
                    } else {
                        ToastUtil.show(hostActivity, R.string.forbidden_tips);
                    }
                } else {
                    ToastUtil.show(hostActivity, "发布失败，请重试");
                }
            } else {
                ToastUtil.show(hostActivity, "发布异常，请检查网络或者稍后再试");
            }
        }

        /**
         * rid is ignored; the loading text is always R.string.post_publish_loading.
         */
        public PostPublishTask(Activity activity, int rid) {
            super(activity, R.string.post_publish_loading);
            hostActivity = AddBookHelpActivity.this;
        }

        /**
         * Any exception is printed and becomes null, which onResult reports as a network problem.
         */
        private PostPublish requestPublish(String... args) {
            PostPublish postPublish = null;
            try {
                postPublish = ApiClient.getInstance().publishPost(args[0], args[1], args[2]);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return postPublish;
        }
    }
}
