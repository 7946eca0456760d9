package cn.com.veltara.bracelet.me.healthy.attack.model;

/**
 * One entry of the seizure-type catalogue (attack_info/type/get); pid 0 marks a top-level entry, and children point to their parent's id.
 */
public class AttackInfoBean {

    private int id;
    private int pid;
    private String name;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getPid() {
        return pid;
    }

    public void setPid(int pid) {
        this.pid = pid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
