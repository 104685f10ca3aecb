/*
 * Saves, updates and reads back DBFlow models. A user gets two themes, and the user's themePos
 * picks one of them by user id and position. A word owner gets three words, where the isHigh flag
 * filters the list and a status update persists.
 */
package com.syrorex.gaozhongapp.screenlocker.model;

import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.syrorex.gaozhongapp.rememberwords.model.WordList1Model;
import com.syrorex.gaozhongapp.rememberwords.model.WordList1Model_Table;
import com.syrorex.gaozhongapp.rememberwords.model.WordUserModel;
import com.syrorex.gaozhongapp.rememberwords.model.WordUserModel_Table;
import com.syrorex.gaozhongapp.screenlocker.model.database.ThemeModel;
import com.syrorex.gaozhongapp.screenlocker.model.database.ThemeModel_Table;
import com.syrorex.gaozhongapp.screenlocker.model.database.UserModel;
import com.syrorex.gaozhongapp.screenlocker.model.database.UserModel_Table;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import static org.junit.Assert.*;

/** Models saved, updated and read back as the screens do, in the databases MyApplication opens. */
@RunWith(RobolectricTestRunner.class)
public class DatabaseTest {

    @Test
    public void themesUsersAndWordsAreSavedUpdatedAndQueried() {
        UserModel user = new UserModel();
        user.setName("me");
        user.save();
        ThemeModel theme = new ThemeModel();
        theme.setPos(1);
        theme.setTargetDate("2027-06-07 09:00:00");
        theme.setUserModel(user);
        theme.save();
        // A second theme of the same user, so the user's theme list counts 2.
        ThemeModel other = new ThemeModel();
        other.setPos(2);
        other.setUserModel(user);
        other.save();

        user.setThemePos(1);
        user.setThemeTitle("高考");
        user.update();
        theme.setPreviewUrl("shot.png");
        // Saving a theme that already has a row writes the new preview path onto that row, which
        // the lookup below reads back.
        theme.save();

        UserModel u = SQLite.select().from(UserModel.class).where(UserModel_Table.id.is(user.getId())).querySingle();
        assertEquals("高考", u.getThemeTitle());
        assertEquals(2, u.getMyAnts().size());
        // Looks the theme up by the user's id and themePos 1, which must return the first theme
        // with its preview and date.
        ThemeModel t = SQLite.select().from(ThemeModel.class)
                .where(ThemeModel_Table.userModel_id.eq(u.getId()), ThemeModel_Table.pos.eq(u.getThemePos()))
                .querySingle();
        assertEquals(theme.getThemeId(), t.getThemeId());
        assertEquals("shot.png", t.getPreviewUrl());
        assertEquals("2027-06-07 09:00:00", t.getTargetDate());

        WordUserModel owner = new WordUserModel();
        owner.setId(7);
        // Words 101 to 103; the condition i != 2 marks 101 and 103 as high, so the high query
        // below returns 2.
        for (int i = 1; i <= 3; i++) {
            WordList1Model word = new WordList1Model();
            word.setID(100 + i);
            word.setWord("word" + i);
            word.setHigh(i != 2);
            word.setWordUserModel(owner);
            word.save();
        }
        // The owner row with id 7 is saved after the words that point at it.
        owner.save();
        // Loads word 103 of owner 7 and sets its status to "1"; the last assertion reads it back
        // by ID alone.
        WordList1Model word = SQLite.select().from(WordList1Model.class)
                .where(WordList1Model_Table.wordUserModel_id.eq(7), WordList1Model_Table.ID.eq(103)).querySingle();
        word.setStatus("1");
        word.update();

        List<WordList1Model> high = SQLite.select().from(WordList1Model.class)
                .where(WordList1Model_Table.wordUserModel_id.is(7), WordList1Model_Table.isHigh.eq(true)).queryList();
        assertEquals(2, high.size());
        WordUserModel loaded = SQLite.select().from(WordUserModel.class).where(WordUserModel_Table.id.is(7)).querySingle();
        // All three words are linked to owner 7.
        assertEquals(3, loaded.getWordList1Models().size());
        assertEquals("1", SQLite.select().from(WordList1Model.class)
                .where(WordList1Model_Table.ID.eq(103)).querySingle().getStatus());
    }
}
