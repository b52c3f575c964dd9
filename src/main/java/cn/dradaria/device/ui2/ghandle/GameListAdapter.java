/*
 * Fills a grid of installed apps for selection, with each cell a GameItemView showing an icon, an
 * optional name and a selection mark. The selection lives in the activity's posList of package
 * names, not in the adapter. getView sets each cell's checked state from that list, and tapping
 * the icon toggles the cell and adds or removes its package name. Because cells are recycled, the
 * icon's tag holds the package of the app last bound there, and the click handler records that
 * package.
 */
package cn.dradaria.device.ui2.ghandle;

import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Checkable;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.dradaria.device.R;
import cn.dradaria.device.ui2.ghandle.model.AppInfo;

import java.util.ArrayList;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class GameListAdapter extends BaseAdapter {
   private ArrayList<AppInfo> apps;
   private ArrayList<Boolean> checkedStates;
   private InstalledGameActivity activity;

   /**
    * A null list is replaced by an empty one, so getCount and getView never see null; a non-null
    * list is kept as given, not copied.
    */
   public GameListAdapter(@Nullable ArrayList<AppInfo> apps, InstalledGameActivity activity) {

      if (apps != null) {
         this.apps = apps;
      } else {
         this.apps = new ArrayList<>();
      }

      this.activity = activity;
   }

   @NotNull
   public AppInfo getApp(int pos) {
      return this.apps.get(pos);
   }

   public boolean isItemChecked(int position) {
      return (Boolean)this.checkedStates.get(position);
   }

   public void updateApps(@Nullable ArrayList<AppInfo> apps) {
      if (apps != null) {
         this.apps = apps;
      } else {
         this.apps = new ArrayList<>();
      }
      this.notifyDataSetChanged();
   }

   @Override
   public int getCount() {
      return this.apps.size();
   }

   @Override
   @NotNull
   public Object getItem(int item) {
      return this.apps.get(item);
   }

   @Override
   public long getItemId(int itemid) {
      // Ids are just positions, so they change when the list is replaced.
      return (long)itemid;
   }

   @Override
   @NotNull
   public View getView(int position,@Nullable View convertView, @Nullable ViewGroup parent) {
      AppInfo app = (AppInfo)this.getItem(position);
      GameItemView itemView = null;
      // A new cell stores itself as the view's tag, so a recycled convertView gives back its
      // GameItemView without another inflate.
      if (convertView == null) {
         itemView = new GameItemView(this.activity);
         convertView = itemView.itemView;
         convertView.setTag(itemView);
      } else {
         itemView = (GameItemView)convertView.getTag();
      }

      // A null name hides the text view, and a later bind with a name shows it again.
      if (app.getAppName() != null) {
         itemView.nameView.setText(app.getAppName());
         itemView.nameView.setVisibility(View.VISIBLE);
      } else {
         itemView.nameView.setVisibility(View.GONE);
      }

      itemView.iconView.setImageDrawable(app.getIcon());
      itemView.iconView.setTag(app.getPackageName());
      // The checked state is reset from posList on every bind, so a recycled cell never keeps the
      // mark of its previous app.
      itemView.setChecked(this.activity.posList.contains(app.getPackageName()));
      return convertView;
   }

   public static class  GameItemView extends RelativeLayout implements Checkable {
      public View itemView;
      public ImageView iconView;
      public ImageButton selectButton;
      public TextView nameView;
      private boolean checked;
      private InstalledGameActivity activity;

      private void onItemClick(View view) {
         this.toggle();
         // The toggle runs first, so the new state decides whether the tagged package is added to
         // posList or removed from it.
         if (this.isChecked()) {
            this.activity.posList.add((String) this.iconView.getTag());
         } else {
            this.activity.posList.remove((String) this.iconView.getTag());
         }
      }

      @Override
      public boolean isChecked() {
         return this.checked;
      }

      @Override
      public void setChecked(boolean checked) {
         this.checked = checked;
         if (checked) {
            this.selectButton.setVisibility(View.VISIBLE);
         } else {
            this.selectButton.setVisibility(View.INVISIBLE);
         }
      }

      @Override
      public void toggle() {
         // XOR with true flips the flag.
         this.setChecked(this.checked ^ true);
      }

      public GameItemView(InstalledGameActivity pagaent) {
         this(pagaent, (AttributeSet)null, 0);
      }

      public GameItemView(InstalledGameActivity pagaent,AttributeSet attrs) {
         this( pagaent,attrs, 0);
      }

      public GameItemView(InstalledGameActivity pagaent, AttributeSet attrs, int defStyle) {
         // The view itself is built on the application context, while the layout is inflated with
         // the activity.
         super(pagaent.getApplicationContext(), attrs, defStyle);
         this.activity = pagaent;
         // Inflating into a non-null root returns that root, so itemView is this view.
         this.itemView = (View) LayoutInflater.from(pagaent).inflate(R.layout.item_addgame_gridview, this);
         this.iconView = itemView.findViewById(R.id.icon);
         this.selectButton = findViewById(R.id.item_select);
         this.nameView = itemView.findViewById(R.id.name);
         this.setChecked(false);
         this.iconView.setOnClickListener((v) -> {
            this.onItemClick(v );
         });
      }
   }
}
