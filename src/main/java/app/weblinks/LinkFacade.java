/*
 * Gives callers one WebLinks object whose getters each delegate to a link set picked anew on every
 * call. Each getter calls currentLinks, which builds a LinkProvider, resolves it against the
 * application context and returns a set; the getter then forwards its own context to that set.
 * Nothing is cached between calls.
 */
package app.weblinks;

import android.content.Context;

/**
 * Single entry point for links. Every call re-resolves the set, so a change in language shows on
 * the next call.
 */
public class LinkFacade implements WebLinks {

    public static LinkFacade instance;

    public LinkFacade() { }

    /**
     * Creates the instance when the field is still null and returns the stored one on later calls.
     */
    public static LinkFacade getInstance() {
        if (instance == null) {
            synchronized (LinkFacade.class) {
                instance = new LinkFacade();
            }
        }
        return instance;
    }

    @Override
    public String getFindHeadsetUrl(Context context) {
        return currentLinks(context).getFindHeadsetUrl(context);
    }

    @Override
    public String getFeedbackEmailUrl(Context context) {
        return currentLinks(context).getFeedbackEmailUrl(context);
    }

    @Override
    public String getFaqUrl(Context context) {
        return currentLinks(context).getFaqUrl(context);
    }

    @Override
    public String getUnregisterUrl(Context context) {
        return currentLinks(context).getUnregisterUrl(context);
    }

    @Override
    public String getFeedbackErrorUrl(Context context) {
        return currentLinks(context).getFeedbackErrorUrl(context);
    }

    @Override
    public String getErrorUrl(Context context) {
        return currentLinks(context).getErrorUrl(context);
    }

    @Override
    public String getUnlockUrl(Context context) {
        return currentLinks(context).getUnlockUrl(context);
    }

    @Override
    public String getFeedbackQqUrl(Context context) {
        return currentLinks(context).getFeedbackQqUrl(context);
    }

    @Override
    public String getAgreementUrl(Context context) {
        return currentLinks(context).getAgreementUrl(context);
    }

    @Override
    public String getAgreementAssetUrl(Context context) {
        return currentLinks(context).getAgreementAssetUrl(context);
    }

    /**
     * Uses getApplicationContext so the variant and language checks run against app-wide state; a
     * null context throws here.
     */
    public final WebLinks currentLinks(Context context) {
        final LinkProvider resolver = new LinkProvider();
        return resolver.resolveLinks(context.getApplicationContext());
    }
}
