package com.elvator.gamecenter.domain.result;

/**
 * A game role of the account. status 2 means its server is under maintenance (content says until
 * when, remain_time how many seconds are left); is_latest 1 marks the role last played.
 */
public class Role {
    private String role_id;
    private String server_id;
    private int is_latest;
    private int status;
    private long remain_time;
    private ServerStatusResult.StatuContent content;
    private BanInfo ban_info;

    public String getRole_id() { return role_id; }
    public String getServer_id() { return server_id; }
    public int getIs_latest() { return is_latest; }
    public int getStatus() { return status; }
    public long getRemain_time() { return remain_time; }
    public ServerStatusResult.StatuContent getContent() { return content; }
    public BanInfo getBan_info() { return ban_info; }
}
