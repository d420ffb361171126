/*
 * Runs an embedded HTTP server while the screen exists. Its routes cover the page, its assets, the
 * file list, single-file downloads, uploads and deletes, each through a handler class given this
 * activity. The /filename and /files upload handlers share the one-slot filenames array, so a name
 * and its data pass between them. prepareFile and appendToFile are package-level write helpers.
 * While the screen is resumed, a 2-second loop rereads the book list from disk.
 */
package com.sollalix.zhuishushenqi.ui;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.koushikdutta.async.AsyncServer;
import com.koushikdutta.async.AsyncServerSocket;
import com.koushikdutta.async.http.server.AsyncHttpServer;
import com.sollalix.zhuishushenqi.AppConstants;
import com.sollalix.zhuishushenqi.R;
import com.sollalix.zhuishushenqi.db.BookFile;
import com.sollalix.zhuishushenqi.reader.ReaderActivity;
import com.sollalix.zhuishushenqi.util.UserManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Serves the book-transfer page to a browser: txt files uploaded there land in the books folder,
 * are listed here and open in the reader.
 */
public class WifiActivity extends BaseActivity {
    /**
     * Fixed listening port. The address shown on screen uses the socket's bound port.
     */
    public static final int PORT = 12345;

    private AsyncHttpServer server;
    private AsyncServerSocket socket;
    /**
     * A one-element array so two handlers share one mutable name slot.
     */
    private final String[] filenames = new String[1];
    private ListView bookListView;
    private TextView emptyView;
    /**
     * Replaced on each refresh. A tap indexes into it, which matches the adapter rows built from
     * the same list.
     */
    private List<BookFile> books = new ArrayList<>();
    private final Handler handler = new Handler();
    private final Runnable refreshRunnable = new Runnable() {
        @Override
        public void run() {
            // Reschedules itself every 2000 ms. onPause removes it and onResume starts it again.
            refreshBooks();
            handler.postDelayed(this, 2000);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wifi_transfer);
        setCustomTitle("WiFi传书");
        bookListView = (ListView) findViewById(R.id.wifi_book_list);
        emptyView = (TextView) findViewById(R.id.wifi_book_empty);
        bookListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                openBook(WifiActivity.this, books.get(position));
            }
        });
        startServer();
        if (socket != null) {
            ((TextView) findViewById(R.id.wifi_address)).setText("http://" + UserManager.getIpAddress(this) + ":" + socket.getLocalPort());
        }
    }

    private void startServer() {
        server = new AsyncHttpServer();
        // Both the root path and /index.html serve the page.
        server.get("/", new IndexPageHandler(this));
        server.get("/index.html", new IndexPageHandler(this));
        server.get("/wifi.js", new AssetFileHandler(this, "wifi.js", "application/javascript; charset=utf-8"));
        server.get("/wifi.css", new AssetFileHandler(this, "wifi.css", "text/css; charset=utf-8"));
        server.get("/files", new BookListJsonHandler(this));
        server.get("/files/.+", (request, response) -> {
            // The part after "/files/" is URL-decoded, and only its last name is kept below. For
            // example, "a/b.txt" maps to b.txt inside the books folder.
            String name = Uri.decode(request.getPath().substring("/files/".length()));
            new BookFileDownloadHandler(this, new BookFile(new File(AppConstants.BOOK_FILE_DIR, new File(name).getName())))
                    .onRequest(request, response);
        });
        server.post("/filename", new UploadFileNameHandler(this, filenames));
        server.post("/files", new FileUploadHandler(this, filenames));
        server.post("/delete", new DeleteFileHandler(this));
        socket = AsyncServer.getDefault().listen(null, PORT, server.getListenCallback());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Uses post, not postDelayed, so the list loads as soon as the screen resumes.
        handler.post(refreshRunnable);
    }

    @Override
    protected void onPause() {
        super.onPause();
        handler.removeCallbacks(refreshRunnable);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops serving once the screen is destroyed.
        server.stop();
        if (socket != null) {
            socket.stop();
        }
    }

    private void refreshBooks() {
        books = com.arcsoft.hpay100.b.c.getBookFiles();
        List<String> names = new ArrayList<>();
        for (BookFile book : books) {
            names.add(book.getName());
        }
        // A new adapter on each pass. Names line up with books by index, so row taps open the
        // matching file.
        bookListView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
        emptyView.setVisibility(books.isEmpty() ? View.VISIBLE : View.GONE);
    }

    /**
     * Opens a txt book in the reader (read mode -1, from its file).
     */
    public static void openBook(Activity activity, BookFile book) {
        Intent intent = new Intent(activity, ReaderActivity.class);
        intent.putExtra("readMode", -1);
        intent.putExtra("localPath", book.getPath());
        // Strips only a trailing .txt, so "story.txt" gets the title "story" and other names stay
        // whole.
        intent.putExtra("bookTitle", book.getName().replaceAll("\\.txt$", ""));
        activity.startActivity(intent);
    }

    /**
     * Empties the target before an upload writes into it.
     */
    final void prepareFile(File file) {
        // Creates missing folders first. The file needs a parent path, since getParentFile() is
        // dereferenced.
        file.getParentFile().mkdirs();
        // Deleting and then creating leaves an empty file, so later appends start from zero bytes.
        if (file.exists()) {
            file.delete();
        }
        try {
            // A failed create is only logged.
            file.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    final void appendToFile(File file, byte[] data) {
        // Opens in append mode and closes on every call, so chunks land in call order. A write
        // error is logged and that chunk is lost.
        try (FileOutputStream out = new FileOutputStream(file, true)) {
            out.write(data);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
