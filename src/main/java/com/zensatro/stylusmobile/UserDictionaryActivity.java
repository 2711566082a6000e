/*
 * Lists the user dictionary words for the default locale or for no locale, sorted
 * case-insensitively, and lets the user add, edit or delete them. The options menu and the context
 * menu's edit item both open the one dialog with id 0; editedWord decides whether it edits or
 * adds. saveWord then deletes the old entry and writes the new word. editedWord and adding survive
 * recreation through the instance state.
 */
package com.zensatro.stylusmobile;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ListActivity;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.UserDictionary;
import android.text.InputType;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.zensatro.stylusmobile_mot.R;

import java.util.Locale;

public class UserDictionaryActivity extends ListActivity
{
	public UserDictionaryActivity()
	{
	}

	// Replaces the edited word (if any) with the given one
	static void saveWord(UserDictionaryActivity activity, String s)
	{
		// Deleting the new word as well keeps a single entry when it already exists; it is then
		// added with frequency 250.
		if(activity.editedWord != null)
			activity.deleteWord(activity.editedWord);
		activity.deleteWord(s);
		UserDictionary.Words.addWord(activity, s, 250, UserDictionary.Words.LOCALE_TYPE_ALL);
		// Requerying refreshes the list after the change.
		activity.wordCursor.requery();
		activity.adding = true;
	}

	protected void onCreate(Bundle bundle)
	{
		super.onCreate(bundle);
		setContentView(R.layout.list_content_with_empty_view);
		// Sorting by UPPER(word) gives the case-insensitive order that the alphabet fast-scroll
		// index in WordListAdapter relies on.
		wordCursor = managedQuery(UserDictionary.Words.CONTENT_URI, projection, "locale=? OR locale is null", new String[] {
			Locale.getDefault().toString()
		}, "UPPER(word)");
		setListAdapter(new WordListAdapter(this, wordCursor, new String[] {
			"word"
		}, new int[] {
			android.R.id.text1
		}));
		TextView textview = (TextView)findViewById(R.id.empty);
		textview.setText(R.string.user_dict_settings_empty_text);
		ListView listview = getListView();
		listview.setFastScrollEnabled(true);
		listview.setEmptyView(textview);
		registerForContextMenu(listview);
	}

	public boolean onCreateOptionsMenu(Menu menu)
	{
		MenuItem menuitem = menu.add(0, 1, 0, R.string.user_dict_settings_add_menu_title);
		menuitem.setIcon(android.R.drawable.ic_menu_add);
		return true;
	}

	public boolean onOptionsItemSelected(MenuItem menuitem)
	{
		// The only options item is add, so editedWord is cleared to open the dialog in add mode.
		editedWord = null;
		showDialog(0);
		return true;
	}

	private String getWordAt(int i)
	{
		// Moves the shared list cursor, so afterwards it rests on the requested row.
		wordCursor.moveToPosition(i);
		return wordCursor.getString(wordCursor.getColumnIndexOrThrow("word"));
	}

	protected void onRestoreInstanceState(Bundle bundle)
	{
		super.onRestoreInstanceState(bundle);
		editedWord = bundle.getString("EDIT");
		adding = bundle.getBoolean("ADD", false);
	}

	protected void onSaveInstanceState(Bundle bundle)
	{
		super.onSaveInstanceState(bundle);
		bundle.putString("EDIT", editedWord);
		bundle.putBoolean("ADD", adding);
	}

	protected void onListItemClick(ListView listview, View view, int i, long l)
	{
		// A click opens the same context menu as a long press.
		openContextMenu(view);
	}

	public void onCreateContextMenu(ContextMenu contextmenu, View view, android.view.ContextMenu.ContextMenuInfo contextmenuinfo)
	{
		if(contextmenuinfo instanceof android.widget.AdapterView.AdapterContextMenuInfo)
		{
			String word = getWordAt(((android.widget.AdapterView.AdapterContextMenuInfo)contextmenuinfo).position);
			contextmenu.setHeaderTitle(word);
			contextmenu.add(0, 1, 0, R.string.user_dict_settings_context_menu_edit_title);
			contextmenu.add(0, 2, 0, R.string.user_dict_settings_context_menu_delete_title);
		}
	}

	public boolean onContextItemSelected(MenuItem menuitem)
	{
		boolean flag;
		flag = true;
		android.view.ContextMenu.ContextMenuInfo contextmenuinfo = menuitem.getMenuInfo();
		if(!(contextmenuinfo instanceof android.widget.AdapterView.AdapterContextMenuInfo))
			flag = false;
		else
		{
			String word = getWordAt(((android.widget.AdapterView.AdapterContextMenuInfo)contextmenuinfo).position);
			// Item 1 edits the word through the dialog and item 2 deletes it; other items are not
			// handled.
			switch(menuitem.getItemId())
			{
			case 1:
				editedWord = word;
				showDialog(0);
				break;
			case 2:
				deleteWord(word);
				break;
			default:
				flag = false;
				break;
			}
		}
		return flag;
	}

	protected Dialog onCreateDialog(int i)
	{
		View view = getLayoutInflater().inflate(R.layout.dialog_edittext, null);
		EditText edittext = (EditText)view.findViewById(R.id.edittext);
		edittext.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_AUTO_COMPLETE);
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		int title;
		if(editedWord != null)
			title = R.string.user_dict_settings_edit_dialog_title;
		else
			title = R.string.user_dict_settings_add_dialog_title;
		return builder.setTitle(title).setView(view).setPositiveButton(android.R.string.ok, new SaveWordListener(this, edittext)).setNegativeButton(android.R.string.cancel, new CancelListener(this)).create();
	}

	protected void onPrepareDialog(int i, Dialog dialog)
	{
		// The dialog is built once and reused, so the title and text are reset here on every show;
		// a null editedWord leaves the field empty for adding.
		int title;
		if(editedWord != null)
			title = R.string.user_dict_settings_edit_dialog_title;
		else
			title = R.string.user_dict_settings_add_dialog_title;
		dialog.setTitle(title);
		((EditText)dialog.findViewById(R.id.edittext)).setText(editedWord);
	}

	private void deleteWord(String s)
	{
		// Deletes every entry with that word, whatever its locale.
		getContentResolver().delete(UserDictionary.Words.CONTENT_URI, "word=?", new String[] {
			s
		});
	}

	/**
	 * Only the id and word columns are read.
	 */
	private static final String projection[] = {
		"_id", "word"
	};
	String editedWord;
	boolean adding;
	Cursor wordCursor;

}
