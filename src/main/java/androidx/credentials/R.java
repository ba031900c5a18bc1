package androidx.credentials;

public final class R {
    private R() {}

    public static final class drawable {
        public static final int ic_other_sign_in;
        public static final int ic_passkey;
        public static final int ic_password;

        static {
            ic_other_sign_in = 2131231401;
            ic_passkey = 2131231402;
            ic_password = 2131231403;
        }

        private drawable() {
        }
    }

    public static final class string {
        public static final int android_credentials_TYPE_PASSWORD_CREDENTIAL;
        public static final int androidx_credentials_TYPE_PUBLIC_KEY_CREDENTIAL;

        static {
            androidx_credentials_TYPE_PUBLIC_KEY_CREDENTIAL = 2131886172;
            android_credentials_TYPE_PASSWORD_CREDENTIAL = 2131886170;
        }

        private string() {
        }
    }
}
