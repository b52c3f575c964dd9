/*
 * Holds three observable strings for a content screen: a fixed CSS block, plus the session token
 * and session id read from GameSession when the view model is built. LiveData.setValue asserts the
 * main thread, so construction must happen there. Later changes to the session are not picked up
 * unless the values are set again.
 */
package cn.dradaria.game.viewmodel;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.MutableLiveData;

import cn.dradaria.game.GameSession;

import org.jetbrains.annotations.NotNull;

public final class ContentViewModel extends ViewModel {
    @NotNull
    private final MutableLiveData<String> styleText = new MutableLiveData<String>();
    @NotNull
    private final MutableLiveData<String> secondText = new MutableLiveData<String>();
    @NotNull
    private final MutableLiveData<String> firstText = new MutableLiveData<String>();

    public ContentViewModel() {
        // Images fit the container width with 4px rounded corners, text is 14px with 1.5 line
        // height, h1 is bold at 1.1em, and margins are zeroed.
        firstText.setValue("\n                img{\n" +
                "                    max-width: 100%;\n" +
                "                    height:auto;\n" +
                "                }\n" +
                "                *{\n" +
                "                    margin:0px;\n" +
                "                    font-size: 14px;\n" +
                "                    line-height:1.5;\n" +
                "                }\n" +
                "                br{\n" +
                "                    line-height:1em;\n" +
                "                }\n" +
                "                img{\n" +
                "                    border-radius:4px;\n" +
                "                }\n" +
                "                h1{\n" +
                "                    font-size:1.1em;\n" +
                "                    font-weight:bold;\n" +
                "                }\n" +
                "                p{\n" +
                "                    line-height:1.5;\n" +
                "                }\n        ");
        GameSession session = GameSession.INSTANCE;
        styleText.setValue(session.getSessionToken());
        secondText.setValue(session.getSessionId());
    }

    @NotNull
    public final MutableLiveData<String> getStyleText() {
        // Returns firstText, which holds the CSS block.
        return firstText;
    }

    @NotNull
    public final MutableLiveData<String> getFirstText() {
        // Returns styleText, which holds the session token.
        return styleText;
    }

    @NotNull
    public final MutableLiveData<String> getSecondText() {
        return secondText;
    }

}
