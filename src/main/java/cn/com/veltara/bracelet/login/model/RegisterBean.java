package cn.com.veltara.bracelet.login.model;

/**
 * The "data" of the login and register answers (Gson): the session token and the user it belongs
 * to. Only the id and the code of the user are read.
 */
public class RegisterBean {

    private String token;

    private UserBean user;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public UserBean getUser() {
        return user;
    }

    public void setUser(UserBean user) {
        this.user = user;
    }

    public static class UserBean {

        private String id;// 用户ID

        private String code;// 用户编码

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }
    }
}
