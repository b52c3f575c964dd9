/*
 * Produces the HTML and stylesheet for a game requirements view. html pairs minimumText and
 * recommendedText into two divs, and style holds CSS that is set once in init.
 */
package cn.dradaria.game.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asFlow
import androidx.lifecycle.asLiveData
import cn.dradaria.baseres.utils.DarkModeUtil
import kotlinx.coroutines.flow.combine

class GameRequirementViewModel : ViewModel() {

    val minimumText = MutableLiveData<String>()
    val recommendedText = MutableLiveData<String>()
    val style = MutableLiveData<String>()
    /**
     * combine emits nothing until both LiveData have a value, then emits again when either one
     * changes. asLiveData collects the flow only while html is observed.
     */
    val html: LiveData<String> = minimumText.asFlow()
        .combine(recommendedText.asFlow()) { minimum, recommended ->
            """
            <div class="minimum">$minimum</div>
            <div class="recommend">$recommended</div>
        """
        }.asLiveData()

    init {
        // The strong color is chosen once, from the dark mode state at construction, so a later
        // theme change is not picked up by this instance. The minimum and recommend divs float at
        // 50% width each, which places them side by side.
        style.value = """
            ul,
            li {
                margin: 0;
                padding: 0;
                list-style: none;
            }
            
            li {
                font-size: 10px;
                color: rgb(144, 147, 153);
                margin-top: 10px;
                margin-bottom: 16px;
            }
            
            strong {
                color: ${if (DarkModeUtil.isSystemDarkMode()) "#FFF" else "#000"};
                font-weight: 500;
                font-size: 12px;
            }
            div.minimum,div.recommend{
                width:50%;
                float:left;
            }
        """
    }
}
