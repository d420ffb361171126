/*
 * Vote variant of the book topic screen. It shows the vote layout, requires at least two non-blank
 * choices once the base checks pass, and supplies those choices to publish joined by newlines.
 */
package com.sollalix.zhuishushenqi.ui.post;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import java.util.ArrayList;
import java.util.List;

/**
 * Starts a vote in the community of a book: a topic with two to four choices.
 */
public class AddVoteActivity_Old extends AddTopicActivity_Old {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        voteLayout.setVisibility(View.VISIBLE);
    }

    @Override
    String getPageTitle() {
        return "发起投票";
    }

    private List<String> getChoices() {
        List<String> choices = new ArrayList<String>();
        for (int i = 0; i < voteLayout.getChildCount(); i++) {
            // Every child of voteLayout is cast to EditText. Blank fields are skipped, so inputs
            // "A", "", "B" give two choices and the vote string "A\nB".
            String choice = ((EditText) voteLayout.getChildAt(i)).getText().toString().trim();
            if (!choice.isEmpty()) {
                choices.add(choice);
            }
        }
        return choices;
    }

    @Override
    String checkInput() {
        String problem = super.checkInput();
        // The base problem is reported first; the choice count is checked only when title and body
        // pass.
        if (problem == null && getChoices().size() < 2) {
            return "请至少填写两个选项";
        }
        return problem;
    }

    @Override
    String getVotes() {
        return String.join("\n", getChoices());
    }
}
