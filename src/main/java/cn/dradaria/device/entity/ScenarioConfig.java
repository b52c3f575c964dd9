/*
 * Groups six optional configuration objects, each of a different type, in its own nullable field
 * with a getter and setter. All six start as null, and nothing in the class links one field to
 * another.
 */
package cn.dradaria.device.entity;

import org.jetbrains.annotations.Nullable;

public final class ScenarioConfig {
  /**
   * Field names are kept as written, underscores included, and the accessor names follow them, for
   * example getRm_charge_clip4 and setPeldetra_turpo_clip.
   */
  private @Nullable BH4010Config peldetra_bh4010;
  private @Nullable ChargerConfig peldetra_charge;
  /**
   * The field types do not follow the names' order: peldetra_clip holds a JacketConfig,
   * peldetra_turpo_clip a Jacket2Config, peldetra_charge_clip a Jacket3Config and rm_charge_clip4
   * a Jacket4Config. Because each type is distinct, a value can only be stored in the field of its
   * own type.
   */
  private @Nullable Jacket3Config peldetra_charge_clip;
  private @Nullable Jacket4Config rm_charge_clip4;
  private @Nullable JacketConfig peldetra_clip;
  private @Nullable Jacket2Config peldetra_turpo_clip;

  public final @Nullable BH4010Config getPeldetra_bh4010() {
    return peldetra_bh4010;
  }

  public final @Nullable ChargerConfig getPeldetra_charge() {
    return peldetra_charge;
  }

  public final @Nullable Jacket3Config getPeldetra_charge_clip() {
    return peldetra_charge_clip;
  }

  public final @Nullable Jacket4Config getRm_charge_clip4() {
    return rm_charge_clip4;
  }

  public final @Nullable JacketConfig getPeldetra_clip() {
    return peldetra_clip;
  }

  public final @Nullable Jacket2Config getPeldetra_turpo_clip() {
    return peldetra_turpo_clip;
  }

  /**
   * The setters overwrite without any checks; passing null clears an entry, and its getter then
   * returns null, just as it does before any set.
   */
  public final void setPeldetra_bh4010(@Nullable BH4010Config peldetra_bh4010) {
    this.peldetra_bh4010 = peldetra_bh4010;
  }

  public final void setPeldetra_charge(@Nullable ChargerConfig peldetra_charge) {
    this.peldetra_charge = peldetra_charge;
  }

  public final void setPeldetra_charge_clip(@Nullable Jacket3Config peldetra_charge_clip) {
    this.peldetra_charge_clip = peldetra_charge_clip;
  }

  public final void setPeldetra_clip(@Nullable JacketConfig peldetra_clip) {
    this.peldetra_clip = peldetra_clip;
  }

  public final void setPeldetra_turpo_clip(@Nullable Jacket2Config peldetra_turpo_clip) {
    this.peldetra_turpo_clip = peldetra_turpo_clip;
  }

  public final void setRm_charge_clip4(@Nullable Jacket4Config rm_charge_clip4) {
    this.rm_charge_clip4 = rm_charge_clip4;
  }
}
