/*
 * Inflates the chat layout, then puts the img_chat drawable behind the image view and the
 * Chat_name string into the name view; the views are looked up only after setContentView, since
 * before it findViewById finds nothing and returns null.
 */
package com.quadania.call.chat;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * The chat screen that both calls lead to: shows the hero's image and name.
 */
public class Chat_Room extends AppCompatActivity {
    public ImageView heroImage;
    public TextView heroNameText;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.chat_room);

        heroImage = findViewById(R.id.img_chat_hero);
        heroNameText = findViewById(R.id.name_chat_hero);
        heroImage.setBackgroundResource(R.drawable.img_chat);
        heroNameText.setText(getString(R.string.Chat_name));
    }
}
