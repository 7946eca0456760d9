package cn.com.veltara.bracelet.me.problem.model;

/**
 * One question of the FAQ (api_patient/problem/get): title is the question, context the answer,
 * with '|' where a line breaks.
 */
public class PromblemBean {

    private String title;
    private String context;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContext() {
        return context;
    }

    public void setContext(String context) {
        this.context = context;
    }
}
