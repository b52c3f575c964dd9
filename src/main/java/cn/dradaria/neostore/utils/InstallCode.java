/*
 * Maps installer result strings to a fixed set of constants, each pairing the code text with a
 * string resource for a user-facing message. buildInstallCode scans the constants in declaration
 * order and returns the first whose code text occurs anywhere in the input, falling back to the
 * generic INSTALL_FAILED. getErrorMsg resolves the resource through ContextHolder's context, so
 * that context must be set before any message is read.
 */
package cn.dradaria.neostore.utils;

import android.text.TextUtils;

import cn.dradaria.neostore.ContextHolder;
import cn.dradaria.neostore.R;

/**
 * Declaration order is part of the matching rule: the generic INSTALL_FAILED is last because its
 * text is a substring of every other "INSTALL_FAILED_..." code, and placing it earlier would
 * shadow them all. The "INSTALL_PARSE_FAILED_..." codes do not contain it.
 */
public enum InstallCode {
    /**
     * 成功
     */
    INSTALL_SUCCESS("INSTALL_SUCCESS", R.string.install_success),

    INSTALL_FAILED_ALREADY_EXISTS("INSTALL_FAILED_ALREADY_EXISTS", R.string.install_failed_already_exists),

    INSTALL_FAILED_INVALID_APK("INSTALL_FAILED_INVALID_APK", R.string.install_failed_invalid_apk),

    INSTALL_FAILED_INVALID_URI("INSTALL_FAILED_INVALID_URI", R.string.install_failed_invalid_uri),

    INSTALL_FAILED_INSUFFICIENT_STORAGE("INSTALL_FAILED_INSUFFICIENT_STORAGE",
            R.string.install_failed_insufficient_storage),

    INSTALL_FAILED_DUPLICATE_PACKAGE("INSTALL_FAILED_DUPLICATE_PACKAGE", R.string.install_failed_duplicate_package),

    INSTALL_FAILED_NO_SHARED_USER("INSTALL_FAILED_NO_SHARED_USER", R.string.install_failed_no_shared_user),

    INSTALL_FAILED_UPDATE_INCOMPATIBLE("INSTALL_FAILED_UPDATE_INCOMPATIBLE",
            R.string.install_failed_update_incompatible),

    INSTALL_FAILED_SHARED_USER_INCOMPATIBLE("INSTALL_FAILED_SHARED_USER_INCOMPATIBLE",
            R.string.install_failed_shared_user_incompatible),

    INSTALL_FAILED_MISSING_SHARED_LIBRARY("INSTALL_FAILED_MISSING_SHARED_LIBRARY",
            R.string.install_failed_missing_shared_library),

    INSTALL_FAILED_REPLACE_COULDNT_DELETE("INSTALL_FAILED_REPLACE_COULDNT_DELETE",
            R.string.install_failed_replace_couldnt_delete),

    INSTALL_FAILED_DEXOPT("INSTALL_FAILED_DEXOPT", R.string.install_failed_dexopt),

    INSTALL_FAILED_OLDER_SDK("INSTALL_FAILED_OLDER_SDK", R.string.install_failed_older_sdk),

    INSTALL_FAILED_CONFLICTING_PROVIDER("INSTALL_FAILED_CONFLICTING_PROVIDER",
            R.string.install_failed_conflicting_provider),

    INSTALL_FAILED_NEWER_SDK("INSTALL_FAILED_NEWER_SDK", R.string.install_failed_newer_sdk),

    INSTALL_FAILED_TEST_ONLY("INSTALL_FAILED_TEST_ONLY", R.string.install_failed_test_only),

    INSTALL_FAILED_CPU_ABI_INCOMPATIBLE("INSTALL_FAILED_CPU_ABI_INCOMPATIBLE",
            R.string.install_failed_cpu_abi_incompatible),

    INSTALL_FAILED_MISSING_FEATURE("INSTALL_FAILED_MISSING_FEATURE", R.string.install_failed_missing_feature),

    INSTALL_FAILED_CONTAINER_ERROR("INSTALL_FAILED_CONTAINER_ERROR", R.string.install_failed_container_error),

    INSTALL_FAILED_INVALID_INSTALL_LOCATION("INSTALL_FAILED_INVALID_INSTALL_LOCATION",
            R.string.install_failed_invalid_install_location),

    INSTALL_FAILED_MEDIA_UNAVAILABLE("INSTALL_FAILED_MEDIA_UNAVAILABLE", R.string.install_failed_media_unavailable),

    INSTALL_FAILED_VERIFICATION_TIMEOUT("INSTALL_FAILED_VERIFICATION_TIMEOUT",
            R.string.install_failed_verification_timeout),

    INSTALL_FAILED_VERIFICATION_FAILURE("INSTALL_FAILED_VERIFICATION_FAILURE",
            R.string.install_failed_verification_failure),

    INSTALL_FAILED_PACKAGE_CHANGED("INSTALL_FAILED_PACKAGE_CHANGED", R.string.install_failed_package_changed),

    INSTALL_FAILED_UID_CHANGED("INSTALL_FAILED_UID_CHANGED", R.string.install_failed_uid_changed),

    INSTALL_FAILED_VERSION_DOWNGRADE("INSTALL_FAILED_VERSION_DOWNGRADE", R.string.install_failed_version_downgrade),

    INSTALL_PARSE_FAILED_NOT_APK("INSTALL_PARSE_FAILED_NOT_APK", R.string.install_parse_failed_not_apk),

    INSTALL_PARSE_FAILED_BAD_MANIFEST("INSTALL_PARSE_FAILED_BAD_MANIFEST", R.string.install_parse_failed_bad_manifest),

    INSTALL_PARSE_FAILED_UNEXPECTED_EXCEPTION("INSTALL_PARSE_FAILED_UNEXPECTED_EXCEPTION",
            R.string.install_parse_failed_unexpected_exception),

    INSTALL_PARSE_FAILED_NO_CERTIFICATES("INSTALL_PARSE_FAILED_NO_CERTIFICATES",
            R.string.install_parse_failed_no_certificates),

    INSTALL_PARSE_FAILED_INCONSISTENT_CERTIFICATES("INSTALL_PARSE_FAILED_INCONSISTENT_CERTIFICATES",
            R.string.install_parse_failed_inconsistent_certificates),

    INSTALL_PARSE_FAILED_CERTIFICATE_ENCODING("INSTALL_PARSE_FAILED_CERTIFICATE_ENCODING",
            R.string.install_parse_failed_certificate_encoding),

    INSTALL_PARSE_FAILED_BAD_PACKAGE_NAME("INSTALL_PARSE_FAILED_BAD_PACKAGE_NAME",
            R.string.install_parse_failed_bad_package_name),

    INSTALL_PARSE_FAILED_BAD_SHARED_USER_ID("INSTALL_PARSE_FAILED_BAD_SHARED_USER_ID",
            R.string.install_parse_failed_bad_shared_user_id),

    INSTALL_PARSE_FAILED_MANIFEST_MALFORMED("INSTALL_PARSE_FAILED_MANIFEST_MALFORMED",
            R.string.install_parse_failed_manifest_malformed),

    INSTALL_PARSE_FAILED_MANIFEST_EMPTY("INSTALL_PARSE_FAILED_MANIFEST_EMPTY",
            R.string.install_parse_failed_manifest_empty),

    INSTALL_FAILED_INTERNAL_ERROR("INSTALL_FAILED_INTERNAL_ERROR", R.string.install_failed_internal_error),

    INSTALL_FAILED_USER_RESTRICTED("INSTALL_FAILED_USER_RESTRICTED", R.string.install_failed_user_restricted),

    INSTALL_FAILED_DUPLICATE_PERMISSION("INSTALL_FAILED_DUPLICATE_PERMISSION",
            R.string.install_failed_duplicate_permission),

    INSTALL_FAILED_NO_MATCHING_ABIS("INSTALL_FAILED_NO_MATCHING_ABIS", R.string.install_failed_no_matching_abis),

    /**
     * 其他失败
     */
    INSTALL_FAILED("INSTALL_FAILED", R.string.install_failed);

    /**
     * Exact text searched for as a substring of the installer's result; it matches the constant's
     * own name.
     */
    private String mErrorCode;

    /**
     * String resource id rather than text; 0 would mean no specific message and triggers the
     * generic fallback in getErrorMsg.
     */
    private int mErrorMsg;

    InstallCode(String errorCode, int errorMsg) {
        mErrorCode = errorCode;
        mErrorMsg = errorMsg;
    }

    /**
     * Null or empty input gives INSTALL_FAILED without scanning. For "Failure
     * [INSTALL_FAILED_INVALID_APK: bad]" the scan skips INSTALL_SUCCESS and
     * INSTALL_FAILED_ALREADY_EXISTS and returns INSTALL_FAILED_INVALID_APK. Text matching no
     * constant, such as "Failure [UNKNOWN]", also ends with INSTALL_FAILED.
     */
    public static InstallCode buildInstallCode(String errorCode) {
        if (TextUtils.isEmpty(errorCode)) {
            return INSTALL_FAILED;
        }
        // contains, not equals, lets the code be found inside longer installer messages; the first
        // match in declaration order wins.
        for (InstallCode code : InstallCode.values()) {
            if (errorCode.contains(code.getErrorCode())) {
                return code;
            }
        }
        return INSTALL_FAILED;
    }

    public String getErrorCode() {
        return mErrorCode;
    }

    /**
     * Looks the message up on every call, so it follows the context's current locale and
     * resources.
     */
    public String getErrorMsg() {
        // Every constant passes a non-zero id, so the fallback to the generic install_failed
        // string only applies to a zero id.
        if (mErrorMsg != 0) {
            return ContextHolder.getContext().getString(mErrorMsg);
        }
        return ContextHolder.getContext().getString(R.string.install_failed);
    }
}
