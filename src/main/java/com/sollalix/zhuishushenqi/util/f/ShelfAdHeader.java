/*
 * Wraps the ad view in a FrameLayout and adds it to the ListView as a non-selectable header for
 * slot 0, or as a footer for any other slot, so the row stays in the list while the ad view inside
 * it is hidden. Event-bus registration follows the holder's attach and detach, and each attach
 * shows whatever AdvertManager holds for the slot. ThirdAdEvent and ReloadEvent deliver later
 * adverts, and show keeps the current one in the advert field that clicks act on.
 */
package com.sollalix.zhuishushenqi.util.f;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.sollalix.zhuishushenqi.R;
import com.sollalix.zhuishushenqi.event.EventBus;
import com.sollalix.zhuishushenqi.event.ReloadEvent;
import com.sollalix.zhuishushenqi.event.ThirdAdEvent;
import com.sollalix.zhuishushenqi.model.Advert;
import com.sollalix.zhuishushenqi.util.EventLogger;
import com.sollalix.zhuishushenqi.util.adutil.BaseAdvert;
import com.squareup.otto.Subscribe;

import java.util.Date;

/**
 * An ad row of the bookshelf: slot 0 of AdvertManager at the top, slot 8 ("bookshelf9") after the
 * books; the server's advert or a third-party one arriving as ThirdAdEvent. A tap opens the ad;
 * the close mark hides the slot for a day (DELETE_SHELF_AD_KEY<slot>).
 */
public final class ShelfAdHeader implements View.OnClickListener, View.OnAttachStateChangeListener {
    private final int slot;
    private final Activity activity;
    private final AdvertManager manager;
    private final View view;
    private Advert advert;

    public ShelfAdHeader(Activity activity, ListView list, int slot) {
        this.activity = activity;
        this.slot = slot;
        manager = new AdvertManager(activity);
        manager.setEnabled(true);
        FrameLayout holder = new FrameLayout(activity);
        view = LayoutInflater.from(activity).inflate(R.layout.shelf_ad_header, holder, false);
        view.setVisibility(View.GONE);
        view.setOnClickListener(this);
        view.findViewById(R.id.shelf_ad_delete).setOnClickListener(this);
        holder.addView(view);
        // Listening on the holder ties bus registration to the row's presence in the window, so
        // register and unregister come in pairs.
        holder.addOnAttachStateChangeListener(this);
        if (slot == 0) {
            list.addHeaderView(holder, null, false);
        } else {
            list.addFooterView(holder, null, false);
        }
    }

    @Override
    public void onViewAttachedToWindow(View v) {
        EventBus.getDefault().register(this);
        // Each attach reads the slot again, so an advert put or cleared while the row was detached
        // shows on return.
        show(manager.getAdvert(slot, false));
    }

    @Override
    public void onViewDetachedFromWindow(View v) {
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onThirdAd(ThirdAdEvent event) {
        // Slot 0 matches position "top"; every other slot matches "bookshelf9".
        if ((slot == 0 ? "top" : "bookshelf9").equals(event.getPosition())) {
            manager.putAdvert(slot, event.getAdvert());
            show(event.getAdvert());
        }
    }

    @Subscribe
    public void onAdvertsLoaded(ReloadEvent event) {
        // A ReloadEvent only fills an empty slot; an advert already on screen is kept.
        if (advert == null) {
            show(manager.getAdvert(slot, false));
        }
    }

    /**
     * Shows the advert; its exposure is recorded once, when it comes in, not on every attach or
     * reload that shows it again: the ninth-slot record for slot 8, the plain one for the top.
     */
    private void show(Advert advert) {
        Advert previous = this.advert;
        this.advert = advert;
        if (advert == null) {
            view.setVisibility(View.GONE);
            return;
        }
        String img = advert.getData() != null ? advert.getData().getImg() : null;
        String desc = advert.getData() != null ? advert.getData().getDesc() : null;
        ((TextView) view.findViewById(R.id.shelf_ad_title)).setText(advert.getTitle());
        ((TextView) view.findViewById(R.id.shelf_ad_desc)).setText(desc);
        ImageLoader.getInstance().displayImage(img, (ImageView) view.findViewById(R.id.shelf_ad_img));
        view.setVisibility(View.VISIBLE);
        // Compared by reference: showing the same object again, e.g. on a second attach, records
        // nothing, but after show(null) the same advert counts as new.
        if (advert == previous) {
            return;
        }
        if (advert instanceof BaseAdvert) {
            if (slot == 8) {
                ((BaseAdvert) advert).recordShowShelfNith(activity);
            } else {
                ((BaseAdvert) advert).recordShow(activity);
            }
        } else {
            EventLogger.logZssqAdShow(activity, advert);
        }
    }

    @Override
    public void onClick(View v) {
        // The close mark and the whole ad view share this listener and are told apart by view id.
        if (v.getId() == R.id.shelf_ad_delete) {
            // The closing time goes to putPreference under DELETE_SHELF_AD_KEY plus the slot, e.g.
            // DELETE_SHELF_AD_KEY8 for the footer.
            com.arcsoft.hpay100.b.c.putPreference(activity, "DELETE_SHELF_AD_KEY" + slot, new Date().getTime());
            manager.putAdvert(slot, null);
            show(null);
        } else if (advert != null) {
            if (advert instanceof BaseAdvert) {
                ((BaseAdvert) advert).handleClick(activity, v, "shelf");
            } else {
                EventLogger.logZssqAdClick(activity, advert);
                advert.processClick(v);
            }
        }
    }
}
