/*
 * Lets the signed-in user rate an app from one to five stars, write a comment and submit both
 * through CommentPresenter. onCreate reads the app identity from the intent, starts the presenter
 * and asks it for any existing comment. setCurrentComment prefills the stars and text when that
 * comment belongs to this user and this id. The star checkboxes go through doStarClick, which
 * keeps currentStars and the star labels in step. On confirm, an unchanged comment closes the
 * screen as a success without a request; otherwise the presenter submits it, and onLoadSuccess or
 * onLoadError shows a toast and closes the screen.
 */
package cn.dradaria.neostore.ui.appdetail;

import viewinterface.CommentView;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.dradaria.neostore.AppContext;
import cn.dradaria.neostore.R;
import cn.dradaria.neostore.StatReporter;
import cn.dradaria.neostore.base.BaseFragmentActivity;
import cn.dradaria.neostore.model.AccountMgr;
import cn.dradaria.neostore.presenter.CommentPresenter;
import cn.dradaria.neostore.utils.NeoLog;
import cn.dradaria.neostore.utils.TextUtilsNeo;
import cn.dradaria.neostore.view.LenLimitedEditText;
import cn.dradaria.neostore.view.ToastUtil;

import java.util.HashMap;

public class CommentActivity extends BaseFragmentActivity<CommentPresenter> implements View.OnClickListener,
        CommentView {

    private Button confirmButton;
    private CheckBox star1Box;
    private CheckBox star2Box;
    private CheckBox star3Box;
    private CheckBox star4Box;
    private CheckBox star5Box;
    private TextView starText;
    private TextView instStarText;
    private RelativeLayout starTextLayout;
    private TextView starDescriptionText;
    private ImageView closeButton;
    private LenLimitedEditText commentEdit;
    private TextView commentTitle;

    /**
     * Read from the "versionId" extra; it is the id sent with a submission and compared with a
     * loaded comment's app id.
     */
    private int softItemId = 0;
    private String packageName;
    private String appName;
    private int appId;
    private int isAd;
    /**
     * Together with serverComment, holds the last comment the presenter reported; confirm compares
     * against them to avoid resubmitting unchanged input.
     */
    private int serverStars;
    private String serverComment;
    /**
     * Star count the user picked; it stays 0 until a star is chosen or a loaded comment is
     * applied.
     */
    private int currentStars;

    private static final int STAR_ONE = 1;
    private static final int STAR_TWO = 2;
    private static final int STAR_THREE = 3;
    private static final int STAR_FOUR = 4;
    private static final int STAR_FIVE = 5;

    @Override
    protected void registerEventTarget(Object obj) {

    }

    /**
     * Values outside 1 to 5 are ignored, so the star row and labels never show an invalid count.
     * For 3 it checks three boxes, hides the instruction text, shows the star layout with "3" and
     * sets the three-star description.
     */
    private void doStarClick(int stars) {
        if (stars < STAR_ONE || stars > STAR_FIVE) {
            return;
        }
        setStars(stars);
        if (instStarText != null) {
            instStarText.setVisibility(View.GONE);
        }
        if (starTextLayout != null) {
            starTextLayout.setVisibility(View.VISIBLE);
        }
        if (starText != null) {
            starText.setText(String.valueOf(stars));
        }
        if (starDescriptionText != null) {
            starDescriptionText.setText(getStarDescription(stars));
        }
    }

    private void setStars(int stars) {
        // currentStars is updated before the null check, so the chosen count is kept even when the
        // boxes are not yet bound.
        currentStars = stars;
        if (star1Box == null || star2Box == null || star3Box == null || star4Box == null
                || star5Box == null) {
            return;
        }
        // Checking every box up to the count draws the rating as a row: stars = 2 checks boxes 1
        // and 2 and clears boxes 3 to 5.
        star1Box.setChecked(stars >= 1);
        star2Box.setChecked(stars >= 2);
        star3Box.setChecked(stars >= 3);
        star4Box.setChecked(stars >= 4);
        star5Box.setChecked(stars == 5);
    }

    @Override
    public void onDataLoading() {
    }

    @Override
    public void onLoadSuccess() {
        int idString = R.string.comment_suc;
        String string = AppContext.getAppResources().getString(idString);
        ToastUtil.show(string, 0);
        finish();
    }

    @Override
    public void onLoadError(String msg) {
        int idString = R.string.comment_fail;
        String string = AppContext.getAppResources().getString(idString);
        ToastUtil.show(string, 0);
        finish();
    }

    @Override
    public void setCurrentComment(int appId, int userId, int stars, String content) {
        NeoLog.verbose("CommentActivity", "setCurrentComment(" + appId + "," + userId + ","
                + stars + "," + content + ")");

        // A comment with empty text, a negative app id or stars outside 1 to 5 is dropped, so
        // nothing is stored or shown.
        if (TextUtils.isEmpty(content) || appId < 0 || stars < 1 || stars > 5) {
            return;
        }
        // Stored before the ownership check, so the confirm comparison still sees these values
        // when the form is not prefilled.
        serverStars = stars;
        serverComment = content;
        int id = AccountMgr.getInstance().getUserId();
        // Prefills only when the comment is for this screen's id and was written by the current
        // account user.
        if (this.softItemId == appId && id == userId) {
            doStarClick(stars);
            if (commentEdit != null) {
                // The text goes through TextUtilsNeo.formatComment both here and in the confirm
                // comparison, so the two sides are formatted the same way.
                commentEdit.setText(TextUtilsNeo.formatComment(content));
            }
        }
    }

    private String getStarDescription(int stars) {
        switch (stars) {
            case STAR_ONE:
                return getString(R.string.one_star_description);
            case STAR_TWO:
                return getString(R.string.two_star_description);
            case STAR_THREE:
                return getString(R.string.three_star_description);
            case STAR_FOUR:
                return getString(R.string.four_star_description);
            case STAR_FIVE:
                return getString(R.string.five_star_description);
            default:
                // Not reached from doStarClick, which already rejects counts outside 1 to 5.
                return "";
        }
    }

    @Override
    protected int getThemeColor() {
        return R.color.color_mosha;
    }

    @Override
    public void setCommentButtonClickable(boolean clickable) {
        confirmButton.setClickable(clickable);
    }

    @Override
    public void onClick(View view) {
        // The base handler runs first; then the view id selects a star, confirm or close.
        super.onClick(view);
        int i = view.getId();
        if (i == R.id.star1) {
            doStarClick(1);

        } else if (i == R.id.star2) {
            doStarClick(2);

        } else if (i == R.id.star3) {
            doStarClick(3);

        } else if (i == R.id.star4) {
            doStarClick(4);

        } else if (i == R.id.star5) {
            doStarClick(5);

        } else if (i == R.id.comment_confirm) {
            int stars = currentStars;
            // Skips the request when the edit text equals the formatted server comment and the
            // star count matches a server rating in 1 to 5. For example, a loaded 4-star comment
            // left untouched just shows the success toast and closes.
            if (!TextUtils.isEmpty(commentEdit.getText())
                    && !TextUtils.isEmpty(serverComment)
                    && commentEdit.getText().toString()
                            .equals(String.valueOf(TextUtilsNeo.formatComment(serverComment)))
                    && serverStars > 0
                    && serverStars < 6 && stars == serverStars) {
                NeoLog.debug("CommentListPresenter", "comfir comment, not modify");
                int idString = R.string.comment_suc;
                String string = AppContext.getAppResources().getString(idString);
                ToastUtil.show(string, 0);
                finish();
                return;
            }
            // currentStars is passed as it stands, including 0 when no star was picked.
            presenter.submitComment(softItemId, packageName, commentEdit.getText(), stars);
            // Tracking runs right after the submission is handed to the presenter, before any
            // result arrives.
            trackComment();

        } else if (i == R.id.close) {
            finish();
        }
    }

    private void trackComment() {
        // One map of app and user identifiers serves both the tracked event and the send call.
        HashMap<String, Object> map = new HashMap<>();
        map.put("isAd", isAd);
        map.put("softItemId", softItemId);
        map.put("softName", appName);
        map.put("softId", appId);
        map.put("uId", AccountMgr.getInstance().getUserId());
        StatReporter neostoreStat = StatReporter.Analytics;
        neostoreStat.trackEvent(map, "详情页", "详情页");
        neostoreStat.send(map);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comment);
        // Extras must be read before initViews, which shows appName as the title and loads the
        // comment for softItemId.
        readIntentExtras();
        initViews();
    }

    private void readIntentExtras() {
        softItemId = getIntent().getIntExtra("versionId", 0);
        isAd = getIntent().getIntExtra("isAd", 0);
        appId = getIntent().getIntExtra("appId", 0);
        packageName = getIntent().getStringExtra("packageName");
        appName = getIntent().getStringExtra("appName");
        // The presenter is created and started here so that initViews can call loadComment on it.
        presenter = new CommentPresenter(this);
        presenter.start();

    }

    private void initViews() {

        commentTitle = (TextView) findViewById(R.id.comment_title);
        commentTitle.setText(appName);

        closeButton = (ImageView) findViewById(R.id.close);
        closeButton.setOnClickListener(this);
        starText = (TextView) findViewById(R.id.star_text);
        instStarText = (TextView) findViewById(R.id.txt_star_inst);
        starTextLayout = (RelativeLayout) findViewById(R.id.re_star_text);
        starDescriptionText = (TextView) findViewById(R.id.star_description_text);
        commentEdit = (LenLimitedEditText) findViewById(R.id.comment_edit);
        star1Box = (CheckBox) findViewById(R.id.star1);
        star1Box.setOnClickListener(this);
        star2Box = (CheckBox) findViewById(R.id.star2);
        star2Box.setOnClickListener(this);
        star3Box = (CheckBox) findViewById(R.id.star3);
        star3Box.setOnClickListener(this);
        star4Box = (CheckBox) findViewById(R.id.star4);
        star4Box.setOnClickListener(this);
        star5Box = (CheckBox) findViewById(R.id.star5);
        star5Box.setOnClickListener(this);
        confirmButton = (Button) findViewById(R.id.comment_confirm);
        confirmButton.setOnClickListener(this);
        // Placeholder text until a star is chosen; doStarClick replaces it with the number.
        starText.setText(getString(R.string.select_stars_first));
        presenter.loadComment(softItemId);

    }

}
