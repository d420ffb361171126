package com.sollalix.zhuishushenqi.crouton;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityManager;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import java.util.Queue;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * Manages the lifecycle of {@link Crouton}s to be like a queue. Ensures logic
 * such as making a new Crouton appear only after the current Crouton has
 * disappeared has been implemented.
 *
 */
final class CroutonManager extends Handler {

    /**
     * Identifier used for displaying a Crouton.
     */
    private static final int CROUTON_DISPLAY = -1040157475;

    /**
     * Identifier used for processing the next Crouton in the queue.
     */
    private static final int CROUTON_REMOVE = 794631;

    /**
     * Identifier used for when a Crouton's display has finished.
     */
    private static final int CROUTON_HIDE = -1040155167;

    /**
     * Instance of the Manager class.
     */
    private static CroutonManager instance;

    /**
     * Holds Croutons so they can be processed in order.
     */
    private final Queue<Crouton> croutonQueue;

    /**
     * Creates a new Manager object.
     */
    private CroutonManager() {
        // add and poll on this queue are thread-safe. The Handler runs on the looper of the thread
        // that first calls getInstance.
        croutonQueue = new LinkedBlockingQueue<Crouton>();
    }

    /**
     * Get the Manager instance.
     *
     * @return The static Manager Instance.
     */
    synchronized static CroutonManager getInstance() {
        // Synchronized so two callers cannot create separate managers. The first caller's thread
        // needs a Looper, which the no-argument Handler constructor requires.
        if (instance == null) {
            instance = new CroutonManager();
        }
        return instance;
    }
    /**
     * Display a Crouton.
     *
     * @param crouton
     *            The Crouton to display.
     */
    void add(final Crouton crouton) {
        // Queue order is display order, and processQueue only looks at the head.
        croutonQueue.add(crouton);
        processQueue();
    }

    /**
     * Gets a Crouton from the queue.
     */
    private void processQueue() {

        if (!croutonQueue.isEmpty()) {
            Crouton crouton;
            crouton = croutonQueue.peek();
            // A head with no activity is taken off the queue, but it is still handled below in
            // this same call.
            if (crouton.getActivity() == null) {
                croutonQueue.poll();
            }
            if (!crouton.isShowing()) {
            	Message message = obtainMessage(CROUTON_DISPLAY);
                message.obj = crouton;
                sendMessage(message);
            } else {
            	// A crouton already showing is checked again after its full cycle, e.g. 3000 ms on
            	// screen plus two 400 ms animations gives 3800 ms.
            	long time = crouton.getConfiguration().durationInMilliseconds
                        + crouton.getInAnimation().getDuration()
                        + crouton.getOutAnimation().getDuration();
                sendDelayed(crouton, CROUTON_REMOVE, time);
            }
        }
    }
    
    /**
     * Send a message of the given type for a Crouton to the Handler.
     * Here we also specify the delay time. This is essential for letting Croutons
     * linger before disappearing.
     *
     * @param crouton the Crouton that we are displaying/removing.
     * @param messageType The message type (DISPLAY, REMOVE, HIDE).
     * @param delay The delay (in milliseconds) until the Crouton in sent.
     */
    final void sendDelayed(final Crouton crouton, final int messageType, final long delay) {
    	Message message = obtainMessage(messageType);
        // The crouton is the message object, so removeMessages can cancel one crouton's messages
        // without affecting others.
        message.obj = crouton;
        sendMessageDelayed(message, delay);
    }

    @Override
    public final void handleMessage(final Message message) {
        final Crouton crouton = (Crouton) message.obj;

        if (crouton != null) {
        	// no parent view is set for display, so croutons go into the activity's content
        	ViewGroup croutonParentView = null;
            switch (message.what) {

                case CROUTON_HIDE:
                    // Pending display, remove and hide messages for this crouton are cancelled
                    // first, so a late timer cannot show or hide it again.
                    removeMessages(CROUTON_DISPLAY, crouton);
                    removeMessages(CROUTON_REMOVE, crouton);
                    removeMessages(CROUTON_HIDE, crouton);

                    final View croutonView = crouton.getView();
                    croutonParentView = (ViewGroup) croutonView.getParent();

                    // A view without a parent is not attached, so nothing happens, and no
                    // follow-up REMOVE is sent.
                    if (croutonParentView != null) {

                        croutonView.startAnimation(crouton.getOutAnimation());
                        // Takes whatever is at the queue head and detaches its activity, view
                        // group and listener.
                        final Crouton removed = croutonQueue.poll();

                        croutonParentView.removeView(croutonView);

                        if (removed != null) {
                            removed.detachActivity();
                            removed.detachViewGroup();
                            removed.detachListener();
                        }

                        // The next crouton is only processed after the out animation has had time
                        // to run.
                        sendDelayed(crouton, CROUTON_REMOVE, crouton.getOutAnimation().getDuration());
                    }

                    break;
                case CROUTON_REMOVE:
                    processQueue();
                    break;
                case CROUTON_DISPLAY:
                    // Skipped when already showing, so a repeated DISPLAY adds no second view.
                    if (!crouton.isShowing()) {
                        final View croutonView1 = crouton.getView();
                        final ViewGroup.LayoutParams croutonParams = croutonView1.getLayoutParams();

                        if (croutonView1.getParent() == null) {
                        	ViewGroup.LayoutParams params = croutonParams;
                            // Without layout params, the view spans the full parent width and
                            // wraps its height.
                            if (params == null) {
                                params = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                                        ViewGroup.LayoutParams.WRAP_CONTENT);
                            }

                            if (croutonParentView != null) {
                                if (croutonParentView instanceof FrameLayout || croutonParentView instanceof AdapterView
                                        || croutonParentView instanceof RelativeLayout) {
                                    croutonParentView.addView(croutonView1, params);
                                } else {
                                	croutonParentView.addView(croutonView1, 0, params);
                                }
                            } else {
                                final Activity activity = crouton.getActivity();
                                // For a missing or finishing activity no view is added and nothing
                                // further is scheduled here.
                                if (activity == null || activity.isFinishing()) {
                                    break;
                                }
                                // Both casts need params to be MarginLayoutParams, which the
                                // default created above is.
                                ViewGroup.MarginLayoutParams marginParams = (ViewGroup.MarginLayoutParams) params;
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                                    // With a translucent status bar the content starts at the top
                                    // of the screen, so the crouton is pushed below the action
                                    // bar.
                                    int currentFlags = activity.getWindow().getAttributes().flags;
                                    if ((currentFlags & WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
                                            == WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS) {
                                        adjustTopMargin(marginParams, activity);
                                    }
                                }
                                ViewGroup.MarginLayoutParams marginParams2 = (ViewGroup.MarginLayoutParams) params;
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                                    // An overlaid action bar also sits over the content and gets
                                    // the same margin; if both checks pass, the result is the
                                    // same.
                                    if (activity.getWindow().hasFeature(Window.FEATURE_ACTION_BAR_OVERLAY)) {
                                        adjustTopMargin(marginParams2, activity);
                                    }
                                }

                                activity.addContentView(croutonView1, params);
                            }
                        }
                        // The measured height is only known after layout, so the view goes to a
                        // global layout listener along with this manager and the crouton.
                        croutonView1.requestLayout();
                        final ViewTreeObserver observer = croutonView1.getViewTreeObserver();
                        if (observer != null) {
                            observer.addOnGlobalLayoutListener(new LayoutListener(this,croutonView1, crouton));
                        }
                    }

                    break;
                default:
                    super.handleMessage(message);
                    break;
            }
        }
    }

    /**
     * Add margin to ensure the crouton does not cover Action Bar
     *
     * @param marginParams
     * @param activity
     */
    private static void adjustTopMargin(ViewGroup.MarginLayoutParams marginParams, Activity activity) {
        // Looks up the platform action bar id by name. If no such view is found, the margin stays
        // as it was.
        int actionbarId = Resources.getSystem().getIdentifier("action_bar_container", "id", "android");
        View actionbar = activity.findViewById(actionbarId);
        if (actionbar != null) {
            // getBottom is relative to the action bar's parent and is 0 until that view has been
            // laid out.
            marginParams.topMargin = actionbar.getBottom();
        }
    }

	/**
	 * <p>
	 * Announces a message to the accessibility services if possible.
	 * </p>
	 * 
	 * @param context
	 *            The context of the message.
	 * @param message
	 *            The message to play.
	 */
	public static void announce(final Context context, final CharSequence message) {
		// Accessibility events are not sent below API level 4.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.DONUT) {
			return;
		}

		final AccessibilityManager accessibilityManager;
		if (context != null) {
			accessibilityManager = (AccessibilityManager) context.getSystemService(Context.ACCESSIBILITY_SERVICE);
		} else {
			accessibilityManager = null;
		}
		final boolean accessibilityEnabled = (accessibilityManager != null) && accessibilityManager.isEnabled();
		if (accessibilityEnabled) {
			// Before API 16 there is no announcement type, so a focus event carries the text
			// instead.
			final AccessibilityEvent event = AccessibilityEvent.obtain((Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) ? AccessibilityEvent.TYPE_VIEW_FOCUSED
					: AccessibilityEvent.TYPE_ANNOUNCEMENT);

			event.getText().add(message);
			event.setClassName(CroutonManager.class.getName());
			// context is non-null here, since accessibilityEnabled needs a manager obtained from
			// it.
			event.setPackageName(context.getPackageName());

			accessibilityManager.sendAccessibilityEvent(event);
		}
	}

	@Override
	public String toString() {
		return "Manager{croutonQueue=" + croutonQueue + '}';
	}

}
