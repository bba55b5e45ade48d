package com.elvator.gamecenter.domain.result;

/**
 * A game server's state (gc/server_status); content is the maintenance notice shown to players.
 */
public class ServerStatusResult {
    public int status;
    public long remain_time;
    public StatuContent content;

    public static class StatuContent {
        public String title;
        public String content;
        public long start_time;
        public long end_time;
    }
}
