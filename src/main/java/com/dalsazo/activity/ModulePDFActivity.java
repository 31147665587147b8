/*
 * Downloads a PDF from the "pdf_url" extra into the app's external files directory, naming the
 * file after "pdfTitle", then shows it. initView sets the title, shows a loading dialog and starts
 * DownloadPDF. Its background step writes the body to outfile only on a 200 response.
 * onPostExecute dismisses the dialog and shows an error if outfile was never set; otherwise it
 * loads the file into the PDF view with a page counter. outfile is written on the background
 * thread and read afterwards on the UI thread.
 */
package com.dalsazo.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.joanzapata.pdfview.PDFView;
import com.joanzapata.pdfview.listener.OnPageChangeListener;
import com.dalsazo.R;
import com.dalsazo.app.AppManager;
import com.dalsazo.app.BaseActivity;
import com.dalsazo.view.titlebar.BGATitlebar;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Timer;
import java.util.TimerTask;

public class ModulePDFActivity extends BaseActivity {

    private PDFView mPDFview;
    private BGATitlebar mTitleBar;
    private ProgressDialog mProgressDialog;
    Context context;
    private String pdfUrl;
    private String pdfTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cns_activity);
        setTransparent(this);
        context = this;
        // Both extras come from the caller; pdfTitle is used both as the bar title and as the file
        // name.
        pdfUrl = getIntent().getStringExtra("pdf_url");
        pdfTitle = getIntent().getStringExtra("pdfTitle");
        initView();
        Log.d("BOBO", "ModulePDFActivity-onCreate: " + pdfUrl);
    }

    private View view_down;
    private TextView tv_content;
    /**
     * Set in doInBackground only after a 200 response; staying null is how onPostExecute detects
     * failure.
     */
    private File outfile;
    /**
     * Assigned only when external storage is mounted.
     */
    private String outfilepath;

    private void initView() {
        view_down = findViewById(R.id.view_down);
        mTitleBar = findViewById(R.id.mTitleBar);
        mTitleBar.setTitleText(pdfTitle);
        mTitleBar.setDelegate(new BGATitlebar.BGATitlebarDelegate() {
            @Override
            public void onClickLeftCtv() {
                super.onClickLeftCtv();
                AppManager.getAppManager().finishActivity();
            }

            @Override
            public void onClickRightCtv() {
                super.onClickRightCtv();
            }

        });
        tv_content = findViewById(R.id.read_pdf_tv_content);
        tv_content.setVisibility(View.GONE);
        mPDFview = findViewById(R.id.pdfview);
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            outfilepath = context.getExternalFilesDir("").getAbsolutePath();
        }

        // This dialog is dismissed in onPostExecute, not by endFinish.
        dialog = ProgressDialog.show(this, "", "正在加载");
        //执行异步加载
        new DownloadPDF().execute();
    }

    private ProgressDialog dialog;

    @Override
    protected void onDestroy() {
        //安排6秒后删除文件的任务，随后立即取消
        Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                if (outfile.exists()) {
                    outfile.delete();//删除文件
                    Log.e("删除文件", outfile.exists() + "");
                }
            }
        }, 6000);
        timer.cancel();
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back finishes the page through AppManager; returning false for every key skips the
        // default key handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            AppManager.getAppManager().finishActivity();
        }
        return false;
    }

    /**
     * Dismisses only this class's mProgressDialog field.
     */
    @Override
    public void endFinish() {
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
        }
    }

    /**
     * 下载pdf文件
     */
    class DownloadPDF extends AsyncTask<String, String, String> {

        @Override
        protected String doInBackground(String... f_url) {
            int count;
            try {
                URL url = new URL(pdfUrl);
                HttpURLConnection urlConnection = (HttpURLConnection) url
                        .openConnection();
                urlConnection.setRequestMethod("GET");
                urlConnection.setRequestProperty("Charset", "UTF-8");

                urlConnection.setDoInput(true);
                urlConnection.setConnectTimeout(3000);
                urlConnection.connect();
                // Any status other than 200 writes nothing and leaves outfile null.
                if (200 == urlConnection.getResponseCode()) {
                    byte[] buf = new byte[1024];
                    InputStream inputStream = urlConnection.getInputStream();
                    // An existing file with the same title is reused, and FileOutputStream
                    // truncates it before writing.
                    outfile = new File(outfilepath + "/", pdfTitle);
                    if (!outfile.exists())
                        outfile.createNewFile();
                    // Output stream
                    FileOutputStream fileOutputStream = new FileOutputStream(
                            outfile);

                    // Copies in 1024-byte chunks; read returns -1 at the end of the stream, which
                    // ends the loop.
                    while ((count = inputStream.read(buf)) > 0) {
                        fileOutputStream.write(buf, 0, count);
                    }
                    // flushing output
                    fileOutputStream.flush();
                    // closing streams
                    fileOutputStream.close();
                }
            } catch (MalformedURLException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
            // The same text is returned whatever happened, so the result is only logged; success
            // is judged by outfile.
            return "下载完成";

        }

        @Override
        protected void onPostExecute(String file_url) {
            Log.e("result值", file_url);
            dialog.dismiss();
            // Null means no 200 response, or an exception before the file was created.
            if (outfile == null) {
                showErrorDialog(context);
                return;
            }
            view_down.setVisibility(View.GONE);
            // Opens the page counted as 1 with swipe and double-tap on and no minimap; each page
            // change updates the counter.
            mPDFview.fromFile(outfile)
                    .defaultPage(1)
                    .showMinimap(false)
                    .enableSwipe(true)
                    .enableDoubletap(true)
                    .onPageChange(new OnPageChangeListener() {
                        @Override
                        public void onPageChanged(int page, int pageCount) {
                            // The counter appears only after the first page-change event, e.g.
                            // "3/12".
                            tv_content.setVisibility(View.VISIBLE);
                            System.out.println("===========================PDF阅读页 ===== " + page + "/" + pageCount);
                            tv_content.setText(page + "/" + pageCount);
                        }
                    })
                    .load();
            super.onPostExecute(file_url);
        }

        @Override
        protected void onProgressUpdate(String... values) {
            super.onProgressUpdate(values);
        }
    }

}
