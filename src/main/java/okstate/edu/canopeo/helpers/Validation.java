package okstate.edu.canopeo.helpers;

/**
 * Input checks of the sign-in and sign-up forms.
 */
public final class Validation {

    private Validation() {
    }

    /**
     * Matches Const.EMAIL_REGEX, e.g. "name@example.org" passes and "name@example" fails.
     */
    public static boolean isValidEmailAddress(String email) {
        return email != null && email.matches(Const.EMAIL_REGEX);
    }

    /**
     * At least Const.MIN_PASSWORD_SIZE (6) characters and Const.MIN_PASSWORD_NUMBERS (1) digit,
     * e.g. "abcde1" passes and "abcdef" fails.
     */
    public static boolean isValidPassword(String password) {
        return password != null && password.length() >= Const.MIN_PASSWORD_SIZE
                && NumberUtils.hasNumbers(password, Const.MIN_PASSWORD_NUMBERS);
    }
}
