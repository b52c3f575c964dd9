/*
 * Settings screen for automatic updates with four switches; their starting states come from
 * AutoUpdatePresenter, and their changes are written back through it. One SwitchChangeListener
 * serves all four, telling them apart by view id. The master switch also shows or hides the
 * screen-off and low-temperature rows and reports its new value as an event.
 */
package cn.dradaria.neostore.ui.usercenter;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import cn.dradaria.neostore.EventReporter;
import cn.dradaria.neostore.R;
import cn.dradaria.neostore.base.BaseFragmentActivity;
import cn.dradaria.neostore.presenter.AutoUpdatePresenter;
import cn.dradaria.neostore.view.NubiaSwitch;

import java.util.HashMap;

public class AutoUpdateSettingActivity extends BaseFragmentActivity<AutoUpdatePresenter> {

    private NubiaSwitch autoUpdateSwitch;
    private NubiaSwitch screenOffSwitch;
    private NubiaSwitch lowTemperatureSwitch;
    private NubiaSwitch silenceUpdateSwitch;

    private RelativeLayout screenOffLayout;
    private RelativeLayout lowTemperatureLayout;
   
    private void initViews() {
        setTitleResource(R.string.setting);
        // searchButtonLayout is an inherited field; the search button is hidden on this screen.
        searchButtonLayout = (RelativeLayout) findViewById(R.id.search_button_layout);
        searchButtonLayout.setVisibility(View.GONE);
        // The presenter must exist before the switches are set from its stored values below.
        presenter = new AutoUpdatePresenter();
        presenter.attachView();
        SwitchChangeListener listener = new SwitchChangeListener();
        autoUpdateSwitch = (NubiaSwitch) findViewById(R.id.auto_update_switch);
        screenOffSwitch = (NubiaSwitch) findViewById(R.id.auto_update_on_screen_off_switch);
        lowTemperatureSwitch = (NubiaSwitch) findViewById(R.id.auto_update_on_low_temperture_switch);
        silenceUpdateSwitch = (NubiaSwitch) findViewById(R.id.silence_update_switch);
        autoUpdateSwitch.setOnChangedListener(listener);
        screenOffSwitch.setOnChangedListener(listener);
        lowTemperatureSwitch.setOnChangedListener(listener);
        silenceUpdateSwitch.setOnChangedListener(listener);

        screenOffLayout = (RelativeLayout) findViewById(R.id.auto_update_on_screen_off_layout);
        lowTemperatureLayout = (RelativeLayout) findViewById(R.id.auto_update_on_low_temperture_layout);

        autoUpdateSwitch.setChecked(presenter.isAutoUpdate());
        screenOffSwitch.setChecked(presenter.isAutoUpdateOnScreenOff());
        lowTemperatureSwitch.setChecked(presenter.isAutoUpdateOnLowTemperture());
        silenceUpdateSwitch.setChecked(presenter.isSilenceUpdate());
        // The dependent rows start shown or hidden to match the stored master setting.
        setSubOptionsVisible(presenter.isAutoUpdate());

    }

    /**
     * GONE rather than INVISIBLE, so hidden rows take no space; hiding them leaves their stored
     * values unchanged.
     */
    private void setSubOptionsVisible(boolean visible) {
        screenOffLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
        lowTemperatureLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_auto_update_setting);
        initViews();
    }

    /**
     * Matches the switch id against the four switches; a switch with any other id changes nothing.
     */
    class SwitchChangeListener implements NubiaSwitch.SwitchChangeListener {

        @Override
        public void onSwitchChanged(NubiaSwitch nubiaSwitch, boolean checked) {
            int id = nubiaSwitch.getId();
            if (id == R.id.auto_update_switch) {
                setSubOptionsVisible(checked);
                presenter.setAutoUpdate(checked);
                HashMap<String, String> map = new HashMap<String, String>();
                // The event carries the new state as the string true or false under setting_auto.
                map.put("setting_auto", String.valueOf(checked));
                EventReporter.reportEvent(AutoUpdateSettingActivity.this, "setting", map);
            } else if (id == R.id.auto_update_on_screen_off_switch) {
                presenter.setAutoUpdateOnScreenOff(checked);
            } else if (id == R.id.auto_update_on_low_temperture_switch) {
                presenter.setAutoUpdateOnLowTemperature(checked);
            } else if (id == R.id.silence_update_switch) {
            	presenter.setSilenceUpdate(checked);
            }
        }

    }
}
