/*
 * Shows each word in a one-line list row and answers fast-scroll section queries from an
 * AlphabetIndexer over the word column. The cursor must have a word column and be sorted by it for
 * the sections to line up.
 */
package com.zensatro.stylusmobile;

import android.content.Context;
import android.database.Cursor;
import android.widget.AlphabetIndexer;
import android.widget.SectionIndexer;
import android.widget.SimpleCursorAdapter;

import com.zensatro.stylusmobile_mot.R;

final class WordListAdapter extends SimpleCursorAdapter
    implements SectionIndexer
{

    public WordListAdapter(Context context, Cursor cursor, String from[], int to[])
    {
        super(context, android.R.layout.simple_list_item_1, cursor, from, to);
        int wordColumn = cursor.getColumnIndexOrThrow("word");
        // The index letters come from a string resource.
        String alphabet = context.getString(R.string.fast_scroll_alphabet);
        alphabetIndexer = new AlphabetIndexer(cursor, wordColumn, alphabet);
    }

        public final int getPositionForSection(int i)
    {
        return alphabetIndexer.getPositionForSection(i);
    }

        public final int getSectionForPosition(int i)
    {
        return alphabetIndexer.getSectionForPosition(i);
    }

        public final Object[] getSections()
    {
        return alphabetIndexer.getSections();
    }

    private AlphabetIndexer alphabetIndexer;
}
