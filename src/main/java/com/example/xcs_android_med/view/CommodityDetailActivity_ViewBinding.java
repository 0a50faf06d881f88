/*
 * Fills in and clears the five @BindView TextViews of CommodityDetailActivity. The constructor
 * looks each one up by id under a root view and casts it to TextView. unbind nulls the fields
 * again and can run only once.
 */
package com.example.xcs_android_med.view;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.xcs_android_med.R;

public class CommodityDetailActivity_ViewBinding implements Unbinder {
  private CommodityDetailActivity target;

  public CommodityDetailActivity_ViewBinding(CommodityDetailActivity target) {
    // Uses the window's decor view as the root, so the lookups cover the whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  public CommodityDetailActivity_ViewBinding(CommodityDetailActivity target, View source) {
    this.target = target;

    // Butterknife's findRequiredViewAsType fails when the id is not found. The quoted field name
    // is used in that error message.
    target.tvRelease = Utils.findRequiredViewAsType(source, R.id.tv_release, "field 'tvRelease'", TextView.class);
    target.tvClubCommdityDetailName = Utils.findRequiredViewAsType(source, R.id.tv_club_commdity_detail_name, "field 'tvClubCommdityDetailName'", TextView.class);
    target.tvClubCommdityDetailIntegral = Utils.findRequiredViewAsType(source, R.id.tv_club_commdity_detail_integral, "field 'tvClubCommdityDetailIntegral'", TextView.class);
    target.tvClubCommdityDetailDescriable = Utils.findRequiredViewAsType(source, R.id.tv_club_commdity_detail_descriable, "field 'tvClubCommdityDetailDescriable'", TextView.class);
    target.tvClubCommdityExcahngeNow = Utils.findRequiredViewAsType(source, R.id.tv_club_commdity_excahnge_now, "field 'tvClubCommdityExcahngeNow'", TextView.class);
  }

  @Override
  public void unbind() {
    CommodityDetailActivity target = this.target;
    // A second unbind call throws, because target is nulled on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvRelease = null;
    target.tvClubCommdityDetailName = null;
    target.tvClubCommdityDetailIntegral = null;
    target.tvClubCommdityDetailDescriable = null;
    target.tvClubCommdityExcahngeNow = null;
  }
}
