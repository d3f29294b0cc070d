/*
 * Maps the app variant and the current language to one of four fixed link sets. resolveLinks tests
 * the variant first and the language second, and returns a new object each time. The four concrete
 * sets share their language-specific links through two abstract bases and differ only in FAQ,
 * online agreement and bundled agreement. Every set is an inner class, so each instance holds a
 * reference to the LinkProvider that created it, and none reads the Context it is given.
 */
package app.weblinks;

import android.content.Context;

import app.setting.option.LanguageOptions;
import utils.AppVersionUtil;

public class LinkProvider {
    public final String baseUrl;

    public LinkProvider() {
        baseUrl = "https://www.vendor.example/";
    }

    // Picks the link set by app variant and by language
    public WebLinks resolveLinks(Context context) {
        // The Google Play build gets the Battery sets, every other build the Tool sets. Language
        // then picks Chinese or English.
        if (!AppVersionUtil.isOverseasVersion(context)) {
            // Worked case: a non-overseas build with Chinese selected gets ToolChineseLinks, whose
            // getFaqUrl returns the FAQ page under FenriLix; the same build in any other language
            // gets ToolEnglishLinks.
            if (LanguageOptions.getInstance().isChineseLanguage(context)) {
                return new ToolChineseLinks();
            } else {
                return new ToolEnglishLinks();
            }
        } else {
            // Here isOverseasVersion returned true; any language that isChineseLanguage rejects
            // falls through to the English Battery set.
            if (LanguageOptions.getInstance().isChineseLanguage(context))
                return new  BatteryChineseLinks();

            return new BatteryEnglishLinks();
        }
    }

    /**
     * Holds the seven links that depend only on language and leaves getFaqUrl, getAgreementUrl and
     * getAgreementAssetUrl abstract, so each concrete set must supply those three.
     */
    public abstract class ChineseLinksBase implements WebLinks {
        public ChineseLinksBase() {}

        @Override
        public String getFindHeadsetUrl(Context context) {
            return "https://www.vendor.example/FenriLix/findheadset.html";
        }

        @Override
        public String getFeedbackEmailUrl(Context context) {
            return "https://www.vendor.example/FenriLix/feedback/feedback_email_zh.html";
        }

        @Override
        public String getUnregisterUrl(Context context) {
            return "https://www.vendor.example/FenriLix/unregister.html";
        }

        @Override
        public String getFeedbackErrorUrl(Context context) {
            return "file:///android_asset/html/feedback/feedback_error_zh.html";
        }

        @Override
        public String getErrorUrl(Context context) {
            // Also bundled; the Chinese sets use error.html and the English sets error_en.html.
            return "file:///android_asset/html/error.html";
        }

        @Override
        public String getUnlockUrl(Context context) {
            return "https://www.vendor.example/FenriLix/unlock.html";
        }

        @Override
        public String getFeedbackQqUrl(android.content.Context context) {
            return "https://www.vendor.example/FenriLix/feedback/feedback_qq_zh.html";
        }
    }

    /**
     * English counterpart of ChineseLinksBase with the same seven links; find-headset, unregister
     * and unlock sit under en or en/simple, while the feedback pages differ only by their _en
     * suffix.
     */
    public abstract class EnglishLinksBase implements WebLinks {
        public EnglishLinksBase() {}

        @Override
        public String getFindHeadsetUrl(Context context) {
            return "https://www.vendor.example/FenriLix/en/simple/findheadset.html";
        }

        @Override
        public String getFeedbackEmailUrl(Context context) {
            return "https://www.vendor.example/FenriLix/feedback/feedback_email_en.html";
        }

        @Override
        public String getUnregisterUrl(Context context) {
            return "https://www.vendor.example/FenriLix/en/unregister.html";
        }

        @Override
        public String getFeedbackErrorUrl(Context context) {
            return "file:///android_asset/html/feedback/feedback_error_en.html";
        }

        @Override
        public String getErrorUrl(Context context) {
            return "file:///android_asset/html/error_en.html";
        }

        @Override
        public String getUnlockUrl(Context context) {
            return "https://www.vendor.example/FenriLix/en/simple/unlock.html";
        }

        @Override
        public String getFeedbackQqUrl(android.content.Context context) {
            return "https://www.vendor.example/FenriLix/feedback/feedback_qq_en.html";
        }
    }

    /**
     * Tool Chinese set, with FAQ and agreement under FenriLix and agreement.html as the local
     * copy.
     */
    public class ToolChineseLinks extends ChineseLinksBase {
        /**
         * Chosen for non-overseas builds when isChineseLanguage is true.
         */
        public ToolChineseLinks() {
        }

        @Override
        public String getFaqUrl(Context context) {
            return "https://www.vendor.example/FenriLix/FAQ.html";
        }

        @Override
        public String getAgreementUrl(Context context) {
            return "https://www.vendor.example/FenriLix/user_service_agreement.html";
        }

        /**
         * Unlike getAgreementUrl, this page ships in the APK assets.
         */
        @Override
        public String getAgreementAssetUrl(Context context) {
            return "file:///android_asset/html/agreement.html";
        }
    }

    /**
     * Tool English set, with FAQ and agreement under FenriLix/en/simple.
     */
    public class ToolEnglishLinks extends EnglishLinksBase {
        /**
         * Chosen for non-overseas builds in every language that isChineseLanguage rejects.
         */
        public ToolEnglishLinks() {}

        /**
         * Only getFaqUrl, getAgreementUrl and getAgreementAssetUrl differ from
         * BatteryEnglishLinks; the rest come from EnglishLinksBase.
         */
        @Override
        public String getFaqUrl(Context context) {
            return "https://www.vendor.example/FenriLix/en/simple/FAQ.html";
        }

        @Override
        public String getAgreementUrl(Context context) {
            return "https://www.vendor.example/FenriLix/en/simple/user_service_agreement.html";
        }

        @Override
        public String getAgreementAssetUrl(Context context) {
            return "file:///android_asset/html/agreement_en.html";
        }
    }

    /**
     * Battery Chinese set, with FAQ and agreement under PodsBattery/simple/zh and
     * agreement_google.html as the local copy.
     */
    public class BatteryChineseLinks extends ChineseLinksBase {
        /**
         * Chosen for overseas builds when isChineseLanguage is true; its other seven links match
         * the Tool Chinese set's.
         */
        public BatteryChineseLinks() {
        }

        @Override
        public String getFaqUrl(Context context) {
            return "https://www.vendor.example/PodsBattery/simple/zh/FAQ.html";
        }

        @Override
        public String getAgreementUrl(Context context) {
            return "https://www.vendor.example/PodsBattery/simple/zh/user_service_agreement.html";
        }

        @Override
        public String getAgreementAssetUrl(Context context) {
            return "file:///android_asset/html/agreement_google.html";
        }
    }

    /**
     * Battery English set, with FAQ and agreement under PodsBattery/simple and
     * agreement_google_en.html as the local copy.
     */
    public class BatteryEnglishLinks extends EnglishLinksBase {
        /**
         * Fallback for overseas builds whose language is not Chinese.
         */
        public BatteryEnglishLinks() {}

        @Override
        public String getFaqUrl(Context context) {
            return "https://www.vendor.example/PodsBattery/simple/FAQ.html";
        }

        @Override
        public String getAgreementUrl(Context context) {
            return "https://www.vendor.example/PodsBattery/simple/user_service_agreement.html";
        }

        @Override
        public String getAgreementAssetUrl(Context context) {
            return "file:///android_asset/html/agreement_google_en.html";
        }
    }
}
