/*
 * Drives a panel for managing button layout plans: a vertical title list of every plan except the
 * first, followed by an "add new" entry, shown beside either a detail area for the selected plan
 * or a three-page pager (name, keys, hotkey and options) for creating one. Title position p stands
 * for plan index p+1 in the shared JsonConfigUtil entry, so loading, saving and deleting all go
 * through that singleton and ConfigUtil. showPanel resets the selection, rebuilds the titles and
 * selects position 0; hidePanel saves pending detail edits, reloads plan 0 into the host's main
 * button area and hides the panel and mask.
 */
package com.zenverex.gtouch.ui.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.flexbox.FlexboxLayout;
import cn.dradaria.neostore.utils.BaseJoystickBinding;
import com.zenverex.gtouch.sdk.R;
import com.zenverex.gtouch.ui.adapter.ConfigPagerAdapter;
import com.zenverex.gtouch.ui.config.JSONConfigEntry;
import com.zenverex.gtouch.ui.config.JsonConfigUtil;
import com.zenverex.gtouch.ui.util.ConfigUtil;
import com.zenverex.gtouch.ui.widget.HotKeyEditView;
import com.zenverex.gwlibrary.utils.HLToast;
import com.zenverex.gwlibrary.utils.ZenveRexUtils;

import java.util.ArrayList;
import java.util.List;

public class PlansPanel implements PlansTitleAdapter.PlanSelectListener {

    private GTouchKeyboardView host;
    private ViewGroup container;
    private ImageView mask;

    private View addNewWrap;
    private View detailWrap;

    private LinearLayout tabLayout;
    private NoScrollViewPager pager;
    private RecyclerView titleList;
    private PlansTitleAdapter titleAdapter;

    private View clearBtn;
    private View deleteBtn;
    private View testBtn;
    private View btnHelp;

    /******* 配置项详情 *******/
    private FlexboxLayout detailBtns;
    private HotKeyEditView hotKeyDetail;
    private CheckBox anyKeyExitDetail;
    private CheckBox mergeMainDetail;

    /******* 添加配置项 *******/
    private FlexboxLayout addBtns;
    private EditText nameEdit;
    private HotKeyEditView hotKeyAdd;
    private CheckBox anyKeyExitAdd;
    private CheckBox mergeMainAdd;
    private ViewGroup pageName;
    private ViewGroup pageKeys;
    private ViewGroup pageSave;
    /**
     * Plan being built by the add form; resetNewPlanForm creates it fresh, and only commitNewPlan
     * appends it to the config's plan list.
     */
    private JSONConfigEntry.PlansBean editingPlan;
    /**
     * The page order fixes the indices used by setCurrentItem and by the tab row: 0 is the name
     * page, 1 the keys page, 2 the hotkey and save page.
     */
    private ArrayList<View> pages = new ArrayList<>();

    /**
     * Runs only after the save button's checks pass; copies the add form into editingPlan, appends
     * it, makes it the current plan and persists, then showPanel rebuilds the titles so the new
     * plan appears before the "add new" entry.
     */
    private void commitNewPlan() {
        editingPlan.setName(nameEdit.getText().toString());
        editingPlan.setHotkey(hotKeyAdd.getHotKey());
        editingPlan.setAnyKeyNotUsedExit(anyKeyExitAdd.isChecked());
        editingPlan.setMergeMain(mergeMainAdd.isChecked());
        JsonConfigUtil jsonConfig = JsonConfigUtil.getInstance();
        jsonConfig.getConfigEntry().getPlans().add(editingPlan);
        // size()-1 is the index of the plan just appended; e.g. with plans [main, A] the new plan
        // lands at index 2 and becomes current.
        jsonConfig.selectPlan(jsonConfig.getConfigEntry().getPlans().size()-1);
        ConfigUtil.saveBtnParams(getContext());
        titleAdapter.setSelected(-1);
        showPanel();
    }

    /**
     * @param host 持有方
     * @param container 本组件根容器
     * @param mask 背景遮罩
     */
    public PlansPanel(GTouchKeyboardView host, ViewGroup container, ImageView mask) {
        this.host = host;
        this.container = container;
        this.mask = mask;
        initViews();
    }

    /**
     * Unchecked cast: the result type comes from the assignment target, so an id whose view has a
     * different type fails with ClassCastException at the caller.
     */
    private <T extends View> T findViewById(int resId) {
        return (T) container.findViewById(resId);
    }

    private Context getContext() {
        return container.getContext();
    }

    private void initViews() {
        addNewWrap = findViewById(R.id.wrap_plans_add_new);
        detailWrap = findViewById(R.id.wrap_plans_plan_detail);
        tabLayout = findViewById(R.id.ll_tabs_plans_add_new);
        pager = findViewById(R.id.vp_add_plans);
        clearBtn = findViewById(R.id.btn_clear_plans);
        deleteBtn = findViewById(R.id.btn_del_plans);
        testBtn = findViewById(R.id.btn_test_plans);
        btnHelp = findViewById(R.id.btn_help_plans);

        // The help button stays visible only when ZenveRexUtils.isZh returns true.
        if(!ZenveRexUtils.isZh(getContext())){
            btnHelp.setVisibility(View.GONE);
        }
        clearBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Empties the button configuration through ConfigUtil, then the host re-applies
                // the config so the screen matches.
                ConfigUtil.clearAllBtns();
                host.applyConfig();
            }
        });
        deleteBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AlertDialogView.create(getContext())
                        .setMessage(R.string.gtouch_ensure_delete)
                        .setCallback(new AlertDialogView.AlertCallback() {
                            @Override
                            public void onOk() {
                                // The current plan index is the one showPlanDetail loaded (title
                                // position + 1), so the plan shown in the detail area is the one
                                // removed; the delete button is only visible in detail mode.
                                ConfigUtil.removePlanAt(getContext(), JsonConfigUtil.getInstance().getPlanIndex());
                                showPanel();
                            }

                            @Override
                            public void cancel() {

                            }
                        })
                        .checkPermissionAndShow();

            }
        });
        testBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                host.showPointerLocation();
            }
        });
        // This empty listener is replaced further down, where the help button is wired to
        // onHelpClick.
        btnHelp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });

        detailBtns = detailWrap.findViewById(R.id.flexbox_btns_detail);
        anyKeyExitDetail = detailWrap.findViewById(R.id.cb_anykey_exit);
        mergeMainDetail = detailWrap.findViewById(R.id.cb_allow_main);
        hotKeyDetail = detailWrap.findViewById(R.id.hotkey_detail);

        // The three pager pages are inflated without a parent, so their views are looked up from
        // each page rather than from the container.
        pageName = (ViewGroup) LayoutInflater.from(getContext()).inflate(R.layout.gtouch_item_keyboard_add_plans_one,  null, false);
        pageKeys = (ViewGroup) LayoutInflater.from(getContext()).inflate(R.layout.gtouch_item_keyboard_add_plans_two,  null, false);
        pageSave = (ViewGroup) LayoutInflater.from(getContext()).inflate(R.layout.gtouch_item_keyboard_add_plans_three,  null, false);
        addBtns = pageKeys.findViewById(R.id.flexbox_btns_add_new);
        nameEdit = pageName.findViewById(R.id.et_config_plans_add_name);
        View nextOne = pageName.findViewById(R.id.btn_next);
        View nextTwo = pageKeys.findViewById(R.id.btn_next);
        View save = pageSave.findViewById(R.id.btn_save);
        hotKeyAdd = pageSave.findViewById(R.id.hotkey_add);
        anyKeyExitAdd = pageSave.findViewById(R.id.cb_anykey_exit_add);
        mergeMainAdd = pageSave.findViewById(R.id.cb_allow_main_add);
        nextOne.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only a non-empty name is needed to leave the first page; the save button checks
                // the name again because the tab row can jump to later pages directly.
                if(nameEdit.getText().toString().isEmpty()){
                    HLToast.makeText(getContext(), R.string.gtouch_pls_input_name, 3000L).show();
                }else {
                    pager.setCurrentItem(1);
                }
            }
        });
        nextTwo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pager.setCurrentItem(2);
            }
        });
        // Checks run in order: empty name, emoji in the name, name already used, then a non-empty
        // hotkey already used; each failure shows a toast and moves the pager to the page holding
        // the bad field (0 for the name, 2 for the hotkey) before any plan state changes.
        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 名称为空
                if(nameEdit.getText().toString().isEmpty()){
                    HLToast.makeText(getContext(), R.string.gtouch_pls_input_name, 3000L).show();
                    pager.setCurrentItem(0);
                    return;
                }
                // 判断是否含有Emoji表情
                if(BaseJoystickBinding.containsEmoji(nameEdit.getText().toString())){
                    HLToast.makeText(getContext(), R.string.gtouch_not_allow_emoji, 3000L).show();
                    pager.setCurrentItem(0);
                    return;
                }
                // 名称与已有重复
                if(!nameEdit.getText().toString().isEmpty()&&
                        JsonConfigUtil.getInstance().findPlanIndexByName(nameEdit.getText().toString())!=-1){
                    HLToast.makeText(getContext(), R.string.gtouch_title_is_had, 3000L).show();
                    pager.setCurrentItem(0);
                    return;
                }

                // 热键重复
                if(!hotKeyAdd.getHotKey().isEmpty()&&
                        JsonConfigUtil.getInstance().findPlanIndexByHotkey(hotKeyAdd.getHotKey())!=-1){
                    HLToast.makeText(getContext(), R.string.gtouch_used_hotkey_tip, 3000L).show();
                    pager.setCurrentItem(2);
                    return;
                }

                commitNewPlan();
            }
        });
        btnHelp.setOnClickListener(view -> onHelpClick(view));
        pages.add(pageName);
        pages.add(pageKeys);
        pages.add(pageSave);
        new ConfigPagerAdapter(pager, pages);
        // Marks tab 0 and installs the tab click listeners before any page change event arrives.
        selectTab(0);
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                selectTab(i);
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });

        titleList = findViewById(R.id.rv_keyboard_plans_titles);
        titleList.setLayoutManager(new LinearLayoutManager(getContext(),
                LinearLayoutManager.VERTICAL, false));
        titleAdapter = new PlansTitleAdapter();
        titleAdapter.setPlanSelectListener(this);
        titleList.setAdapter(titleAdapter);
    }

    /**
     * Assumes tabLayout holds at least three children, one per page; every call re-installs the
     * click listeners, so a tab click always jumps to the page with the same index.
     */
    private void selectTab(int tab){
        for (int i = 0; i < 3; i++) {
            tabLayout.getChildAt(i).setSelected(i == tab);
            final int index = i;
            tabLayout.getChildAt(i).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    pager.setCurrentItem(index);
                }
            });
        }
    }

    /**
     * Position index maps to plan index+1 because the first plan is left out of the title list;
     * e.g. position 0 loads plan 1. The host is rebound to the detail button area before the load,
     * and the hotkey and checkboxes are read from JsonConfigUtil's current plan afterwards.
     */
    private void showPlanDetail(int index) {
        deleteBtn.setVisibility(View.VISIBLE);
        host.bindPresetViews(detailBtns);
        ConfigUtil.loadPlanAt(index+1);
        JSONConfigEntry.PlansBean plan = JsonConfigUtil.getInstance().getCurrentPlan();
        hotKeyDetail.setHotKey(plan.getHotkey());
        anyKeyExitDetail.setChecked(plan.isAnyKeyNotUsedExit());
        mergeMainDetail.setChecked(plan.isMergeMain());
    }

    // 新增方案前，初始化新表单
    private void resetNewPlanForm() {
        deleteBtn.setVisibility(View.GONE);
        ConfigUtil.clearAllBtns();
        host.bindPresetViews(addBtns);
        // Starts the new plan with an empty button list; name, hotkey and flags are filled in only
        // by commitNewPlan.
        editingPlan = new JSONConfigEntry.PlansBean();
        editingPlan.setBtns(new ArrayList<>());
        pager.setCurrentItem(0);
        nameEdit.setText("");
        hotKeyAdd.setHotKey("");
        anyKeyExitAdd.setChecked(false);
        mergeMainAdd.setChecked(false);
        JsonConfigUtil.getInstance().setMode(-1);
    }

    /**
     * Resetting the selection to -1 lets the following selectPlan(0) pass its same-position check
     * and skip saving, since no plan was selected before.
     */
    public void showPanel() {
        mask.setVisibility(View.VISIBLE);
        mask.setOnClickListener(view -> onMaskClick(view));
        container.setVisibility(View.VISIBLE);
        titleAdapter.setSelected(-1);
        refreshPlanTitles();
        selectPlan(0);
    }

    /**
     * Detail edits are saved unless the "add new" entry is selected, so an unfinished new plan is
     * dropped; plan 0 is then reloaded and bound to the host's main button area.
     */
    public void hidePanel() {
        if(titleAdapter.getSelected()!=titleAdapter.getItemCount()-1) {
            savePlanChanges();
        }
        ConfigUtil.loadPlanAt(0);
        host.bindPresetViews(host.btnsMainFlex);
        host.applyConfig();
        mask.setVisibility(View.GONE);
        mask.setOnClickListener(null);
        container.setVisibility(View.GONE);
        titleAdapter.setSelected(-1);
    }

    public boolean isShown() {
        return container.isShown();
    }

    /**
     * 刷新方案标题列表。
     */
    private void refreshPlanTitles() {
        // One title per plan, e.g. plans [main, A, B] give titles [A, B, add new], an item count
        // of 3 and "add new" at position 2.
        List<String> names = new ArrayList<>();
        for (JSONConfigEntry.PlansBean plan : JsonConfigUtil.getInstance().getConfigEntry().getPlans()) {
            names.add(plan.getName());
        }
        // 去掉第一项，末尾追加“新增”项
        names.remove(0);
        names.add(getContext().getString(R.string.gtouch_add_new));
        titleAdapter.setTitles(names);
        titleAdapter.notifyDataSetChanged();
    }

    /**
     * Writes the detail area's hotkey and checkboxes into the current plan and persists; a plan
     * named with the default plan name is left unchanged and nothing is saved.
     */
    private void savePlanChanges() {
        JSONConfigEntry.PlansBean current = JsonConfigUtil.getInstance().getCurrentPlan();
        if(current.getName().equals(JsonConfigUtil.defaultPlanName)){
            return;
        }
        current.setHotkey(hotKeyDetail.getHotKey());
        current.setAnyKeyNotUsedExit(anyKeyExitDetail.isChecked());
        current.setMergeMain(mergeMainDetail.isChecked());
        ConfigUtil.saveBtnParams(getContext());
    }

    private void onHelpClick(View view) {
        // Opens the help page in a web view, with a string resource for the network failure
        // message.
        ZenveRexUtils.gotoOutSideWebView(getContext(), "http://m.vendor.example/help/gw/1996.html", R.string.gtouch_network_fail);
    }

    private void onMaskClick(View view) {
        hidePanel();
    }

    // 选中某个方案后：1) 修正“新增”表单与详情的可见性；2) 进入详情或新增流程
    @Override
    public void onPlanSelected(int position) {
        selectPlan(position);
    }

    /**
     * Positions above 5 are refused, so with six plans after the first, the "add new" entry at
     * position 6 cannot be opened. The previous selection is saved only when it was a plan detail
     * (neither -1 nor the last entry). The last position opens the new-plan form, any other shows
     * that plan's detail, and the host then re-applies the config.
     */
    public void selectPlan(int p) {
        if(p==titleAdapter.getSelected())return;
        if (p > 5) {
            HLToast.makeText(getContext(), R.string.gtouch_max_plans, 3000L).show();
            return;
        }
        if(titleAdapter.getSelected()!=titleAdapter.getItemCount()-1 && titleAdapter.getSelected()!=-1) {
            savePlanChanges();
        }
        titleAdapter.setSelected(p);
        titleAdapter.notifyDataSetChanged();
        // Exactly one area is visible: the add form for the last position, the detail area for any
        // other.
        addNewWrap.setVisibility(p==titleAdapter.getItemCount()-1 ? View.VISIBLE : View.GONE);
        detailWrap.setVisibility(p!=titleAdapter.getItemCount()-1 ? View.VISIBLE : View.GONE);
        if (p < titleAdapter.getItemCount()-1) {
            showPlanDetail(p);
        } else {
            resetNewPlanForm();
        }
        host.applyConfig();
    }
}
