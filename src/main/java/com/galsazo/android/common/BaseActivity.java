package com.galsazo.android.common;

import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galsazo.android.R;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

/**
 * The post lists' screen: the API calls that their adapters make, written once. Each call runs on
 * a background thread and answers on the UI thread; a failed call shows its error in a Toast.
 */
public abstract class BaseActivity extends AppCompatActivity {

    /**
     * What a successful call does with the server's answer, on the UI thread.
     */
    public interface Answer {
        void onAnswer(String body);
    }

    /**
     * Loads the screen's list from the API; called again after a block.
     */
    protected abstract void loadPosts();

    public void callPostLikedApi(int pid) {
        request("like", "pid=" + pid, null);
    }

    public void callPostUnlikeApi(int pid) {
        request("unlike", "pid=" + pid, null);
    }

    public void callBookmarkApi(int pid) {
        request("bookmark", "pid=" + pid, null);
    }

    public void callUnbookmarkApi(int pid) {
        request("unbookmark", "pid=" + pid, null);
    }

    public void callReportPostApi(int pid, String reason) {
        request("report", "pid=" + pid + "&reason=" + encode(reason), new Answer() {
            @Override
            public void onAnswer(String body) {
                Toast.makeText(BaseActivity.this, "Post reported", Toast.LENGTH_SHORT).show();
            }
        });
    }

    public void callBlockUserApi(int userid) {
        request("block", "userid=" + userid, new Answer() {
            @Override
            public void onAnswer(String body) {
                loadPosts();
            }
        });
    }

    /**
     * Shows the layout, whose RecyclerView recycler_view lists the posts with the given adapter.
     */
    protected void showList(int layout, RecyclerView.Adapter<?> adapter) {
        setContentView(layout);
        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
    }

    /**
     * Replaces the list's content with the posts that GET path answers, then refreshes the adapter.
     */
    protected <T> void loadList(String path, final List<T> list, final Class<T> type, final RecyclerView.Adapter<?> adapter) {
        request(path, null, new Answer() {
            @Override
            public void onAnswer(String body) {
                List<T> posts = new Gson().fromJson(body, TypeToken.getParameterized(ArrayList.class, type).getType());
                list.clear();
                list.addAll(posts);
                adapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Calls the API at path, a POST of the form when it is given, else a GET.
     */
    protected void request(final String path, final String form, final Answer answer) {
        final String url = getString(R.string.api_url) + path;
        new Thread(new Runnable() {
            @Override
            public void run() {
                String body;
                String error = null;
                try {
                    HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                    if (form != null) {
                        connection.setRequestMethod("POST");
                        connection.setDoOutput(true);
                        connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                        try (OutputStream out = connection.getOutputStream()) {
                            out.write(form.getBytes("UTF-8"));
                        }
                    }
                    int code = connection.getResponseCode();
                    body = read(code < 400 ? connection.getInputStream() : connection.getErrorStream());
                    if (code >= 400) {
                        error = "Error " + code + ": " + body;
                    }
                } catch (IOException e) {
                    body = null;
                    error = "Error: " + e.getMessage();
                }
                final String answerBody = body;
                final String failure = error;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (failure != null) {
                            Toast.makeText(BaseActivity.this, failure, Toast.LENGTH_LONG).show();
                        } else if (answer != null) {
                            answer.onAnswer(answerBody);
                        }
                    }
                });
            }
        }).start();
    }

    protected static String encode(String value) {
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        if (in != null) {
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            in.close();
        }
        return out.toString("UTF-8");
    }
}
