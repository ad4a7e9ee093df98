/*
 * Shows the installed app's version on an update screen and routes its two clickable views through
 * a Handler, either closing the screen or showing a toast that the app is current. Each click
 * posts a delayed APPUPDATE message carrying the view id, which handleMessage passes to
 * GoToActivity. A TimerTask also downloads an APK over HTTP into a folder on external storage,
 * updates a horizontal progress dialog in kilobytes, and then opens the system installer on the
 * saved file.
 */
package com.belvavex.watch.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.belvavex.watch.R;
import com.belvavex.watch.animation.Activity_Animation;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.TimerTask;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

public class Main_App_UpdatesActivity extends Activity {

	private ImageView softwareupdates_image_back_i, updates_product_icon;
	private TextView softwareupdates_complete_t, updates_product_name, updates_company, updates_versions,
			updates_instructions_one, updates_instructions_two, updates_instructions_three;
	private Context context;
	public static final int APPUPDATE = 1;
	private final String URL = "http://gdown.baidu.com/data/wisegame/a9299571cea5fd7b/anzhuoshichang_89.apk";
	AlertDialog.Builder builder;
	private BufferedInputStream bufferedInputStream;
	private BufferedOutputStream bufferedOutputStream;
	private File file2;
	int length;
	ProgressDialog progressDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.context = this;
		setContentView(R.layout.activity_detection_updates);
		// 获得apk文件的版本号
		updates_versions = (TextView) findViewById(R.id.updates_versions);
		// versionName is looked up for this app's own package; if the lookup fails, the text in
		// the layout is left unchanged.
		try {
			PackageManager manager = this.getPackageManager();
			PackageInfo info = manager.getPackageInfo(this.getPackageName(), 0);
			String version = info.versionName;
			updates_versions.setText("示例手表" + version);
		} catch (NameNotFoundException e) {
			e.printStackTrace();
		}
		// 进度条
		this.progressDialog = new ProgressDialog(this.context);
		this.progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		this.progressDialog.setTitle("正在下载请稍后...");
		this.progressDialog.setCancelable(false);

		this.initview();

	}

	public void initview() {
		softwareupdates_image_back_i = (ImageView) findViewById(R.id.softwareupdates_image_back_i);
		softwareupdates_complete_t = (TextView) findViewById(R.id.softwareupdates_complete_t);
		// Both views share one listener class, and GoToActivity tells them apart by view id.
		softwareupdates_image_back_i.setOnClickListener(new appUpdates());
		softwareupdates_complete_t.setOnClickListener(new appUpdates());

	}

	public class appUpdates implements OnClickListener {

		@Override
		public void onClick(View view) {
			// Clearing pending APPUPDATE messages first means several taps within the 100 ms delay
			// collapse into a single action for the last view tapped.
			handler.removeMessages(APPUPDATE);
			Message msg = Message.obtain();
			msg.what = APPUPDATE;
			// The view id is boxed as an Integer here and cast back in handleMessage.
			msg.obj = view.getId();
			handler.sendMessageDelayed(msg, 100);
		}
	}

	/**
	 * 界面跳转
	 * 
	 * @param view_id
	 *            View ID
	 */
	public void GoToActivity(int view_id) {
		switch (view_id) {
		// 返回按钮
		case R.id.softwareupdates_image_back_i:
			finish();
			Activity_Animation.animationLR(this);
			break;
		case R.id.softwareupdates_complete_t:
			Toast.makeText(Main_App_UpdatesActivity.this, "已经是最新版本", Toast.LENGTH_LONG).show();
			break;

		default:
			break;
		}
	}

	// 进行跳转
	@SuppressLint("HandlerLeak")
	Handler handler = new Handler() {
		// The handler is created as a field while the activity is being constructed, so it binds
		// to the main looper and GoToActivity runs on the UI thread.
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case APPUPDATE:
				GoToActivity((Integer) msg.obj);
				break;

			default:
				break;
			}
		}
	};
	/**
	 * Running byte count for the whole download; progress is shown as total / 1024, so after 5120
	 * bytes the bar reads 5.
	 */
	int total = 0;

	TimerTask timerTask = new TimerTask() {
		@SuppressLint("NewApi")
		@Override
		public void run() {
			HttpClient httpClient = new DefaultHttpClient();
			try {
				HttpGet httpGet = new HttpGet(URL);
				HttpResponse httpResponse = httpClient.execute(httpGet);
				// The maximum is in kilobytes to match setProgress, so a 2,097,152-byte body gives
				// a maximum of 2048.
				progressDialog.setMax((int) httpResponse.getEntity().getContentLength() / 1024);
				if (httpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
					File file = Environment.getExternalStorageDirectory();
					file2 = new File(file, "/Android_DeveLop");
					// Both branches write the same file path; the first one creates the directory
					// beforehand.
					if (!file2.exists()) {
						file2.mkdirs();
						byte[] bs = new byte[1024];
						// 执行写文件操作，下载文件到新建的文件夹中
						bufferedInputStream = new BufferedInputStream(httpResponse.getEntity().getContent());
						bufferedOutputStream = new BufferedOutputStream(
								new FileOutputStream(file2 + "/" + "anzhuoshichang_89.apk"));
						// Each chunk of up to 1024 bytes is written and flushed at once, then the
						// progress bar is advanced.
						while ((length = bufferedInputStream.read(bs)) != -1) {
							bufferedOutputStream.write(bs, 0, length);
							bufferedOutputStream.flush();
							total += length;
							progressDialog.setProgress(total / 1024);
						}
					} else {
						byte[] bs = new byte[1024];
						bufferedInputStream = new BufferedInputStream(httpResponse.getEntity().getContent());
						bufferedOutputStream = new BufferedOutputStream(
								new FileOutputStream(file2 + "/" + "anzhuoshichang_89.apk"));
						while ((length = bufferedInputStream.read(bs)) != -1) {
							bufferedOutputStream.write(bs, 0, length);
							bufferedOutputStream.flush();
							total += length;
							progressDialog.setProgress(total / 1024);
						}
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				// The finally block runs whether or not the download succeeded: it closes a
				// stream, resets and dismisses the dialog, and launches the installer.
				try {
					if (bufferedOutputStream != null)
						bufferedOutputStream.close();
					else if (bufferedInputStream != null)
						bufferedInputStream.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
				progressDialog.setProgress(0);
				progressDialog.dismiss(); // 结束掉进度条对话框
				// 启动更新
				String to_apk_location = file2 + "/" + "anzhuoshichang_89.apk";
				// 启动安装APK界面
				Intent i = new Intent(Intent.ACTION_VIEW);
				// 传入参数apk的URI，并说明文件的类型
				i.setDataAndType(Uri.fromFile(new File(to_apk_location)), "application/vnd.android.package-archive");
				// The intent pairs the file URI with the package-archive MIME type, so the system
				// hands the saved file to the package installer.
				startActivity(i);
				// 通知内存回收
				System.gc();
			}
		}
	};
}
