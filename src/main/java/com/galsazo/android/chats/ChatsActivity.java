package com.galsazo.android.chats;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.galsazo.android.R;

/**
 * Shows whom the chat is with: the name where the caller gives it, else the user's id, which
 * comes as "post_id".
 */
public class ChatsActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chats);
        String name = getIntent().getStringExtra("userName");
        TextView tv_chat_with = findViewById(R.id.tv_chat_with);
        tv_chat_with.setText("Chat with " + (name != null ? name : "user " + getIntent().getStringExtra("post_id")));
    }
}
