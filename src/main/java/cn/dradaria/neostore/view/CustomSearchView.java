/*
 * A search bar that copies the typed text into a keyword field, runs live searches through
 * OnSearchListener and final searches through SearchCallback. Typing updates the keyword, shows or
 * hides the clear button and starts a live search unless setText turned that off. The search key
 * or the search tap area runs a final search, which falls back to the hint keyword when the field
 * is empty.
 */
package cn.dradaria.neostore.view;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.dradaria.baseres.utils.DarkModeUtil;
import cn.dradaria.device.R;
import cn.dradaria.neostore.model.KeyWord;
import cn.dradaria.neostore.utils.NeoLog;

public class CustomSearchView extends FrameLayout {
    private OnSearchListener onSearchListener;
    private SearchCallback searchCallback;
    private EditText searchEditText;
    private ImageView backArrowView, searchIconView;
    private View searchClickView;
    private RelativeLayout deleteView;
    /**
     * The latest text from the watcher; it stays null until the first text change.
     */
    private String keyword;
    private InputMethodManager imm;
    /**
     * A one-shot switch: setText can turn off the live search for the change it causes, and the
     * watcher turns it back on afterwards.
     */
    private boolean searchEnabled = true;
    /**
     * Kept so that a search on empty input can use its content, while the hint itself shows the
     * display text.
     */
    private KeyWord hintKeyWord;

    public interface OnSearchListener {
        void realTimeSearch(String word);
    }

    public void setOnSearchListener(OnSearchListener listener) {
        this.onSearchListener = listener;
    }

    public interface SearchCallback {
        void searchByWord(String word);

        void finishActivity();
    }

    public void hideKeyboard() {
        imm.hideSoftInputFromWindow(searchEditText.getWindowToken(), 0);
    }

    public void setSearchCallback(SearchCallback searchCallback) {
        this.searchCallback = searchCallback;
    }

    private void search(Context context) {

        if (searchCallback == null) {
            return;
        }
        if (TextUtils.isEmpty(keyword)) {
            TextUtils.isEmpty(searchEditText.getHint());
        }
        // An empty input falls back to the keyword shown as hint
        String word = !TextUtils.isEmpty(keyword) ? keyword :
                (!TextUtils.isEmpty(searchEditText.getHint()) ? (hintKeyWord != null ? hintKeyWord.getContent() : "") : "");
        // For example, with no typed text and a hint set from a KeyWord, the callback gets that
        // KeyWord's getContent rather than the displayed hint; with neither, it gets an empty
        // string.
        searchCallback.searchByWord(word);
    }


    public CustomSearchView(Context context) {
        super(context);

    }

    /**
     * Only this constructor inflates the layout and wires up the views; the other two leave the
     * view fields and the input method manager null.
     */
    public CustomSearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.custom_search_bar, this);
        deleteView = (RelativeLayout) findViewById(R.id.delete);
        deleteView.setOnClickListener(new DeleteClickListener());
        backArrowView = (ImageView) findViewById(R.id.iv_back_arrow);
        backArrowView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                searchCallback.finishActivity();
            }
        });
        searchEditText = findViewById(R.id.search_name);
        DarkModeUtil.setForceDarkAllowed(searchEditText, false);
        searchEditText.addTextChangedListener(new SearchTextWatcher());
        // Input is capped at 32 characters, and setText clamps the cursor to the same limit.
        searchEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(32)});
        searchEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Returns true only when the search key was handled, so other actions, and a
                // missing callback, fall through to the default editor handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    if (searchCallback == null) {
                        return false;
                    }
                    search(context);
                    return true;
                }
                return false;
            }
        });
        searchIconView = (ImageView) findViewById(R.id.search_text);
        searchClickView = findViewById(R.id.search_click_view);
        searchClickView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                search(context);
            }
        });

        imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    public void setText(String keyWord, boolean enableSearch) {
        if (searchEditText != null) {
            // Set before setText, because setText runs the watcher right away and the watcher
            // reads this flag and then resets it.
            searchEnabled = enableSearch;
            searchEditText.setText(keyWord);
            if (keyWord.length() > 32) {
                searchEditText.setSelection(32);
            } else {
                searchEditText.setSelection(keyWord.length());
            }
        }
    }

    public void showKeyboard() {
        NeoLog.verbose("showSoftInput:" + imm.isActive());
        // Focus is requested first so the soft input goes to the search field.
        searchEditText.requestFocus();
        imm.showSoftInput(searchEditText, 1);
    }

    public void setHint(KeyWord keyWord) {
        if (searchEditText != null) {
            hintKeyWord = keyWord;
            searchEditText.setHint(keyWord.getDisplayContet());
        }
    }

    public CustomSearchView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

    }

    private class SearchTextWatcher implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            keyword = s.toString();
            NeoLog.verbose(keyword + ",,," + s.toString() + "++" + TextUtils.isEmpty(keyword));
            // Text made only of whitespace hides the clear button but is still passed to the live
            // search as typed.
            if (TextUtils.isEmpty(keyword.trim())) {
                deleteView.setVisibility(View.GONE);
                if (keyword.length() <= 0) {
                    TextUtils.isEmpty(searchEditText.getHint());
                }
            } else {
                deleteView.setVisibility(View.VISIBLE);
            }
            if (onSearchListener != null && searchEnabled) {
                onSearchListener.realTimeSearch(keyword);
            }
            // Resets after every change, so a search disabled by setText skips exactly one
            // change.
            searchEnabled = true;

        }

    }

    private class DeleteClickListener implements OnClickListener {
        @Override
        public void onClick(View v) {
            // Clearing the text runs the watcher, which hides this button and sends an empty live
            // search if that is enabled; the keyboard is then reopened on the field.
            searchEditText.setText("");
            NeoLog.verbose("delete:" + imm.isActive());
            showKeyboard();
        }
    }

}
