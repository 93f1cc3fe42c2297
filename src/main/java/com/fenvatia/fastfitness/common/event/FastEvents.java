/*
 * Event classes grouped as static nested types, posted through EventBus and told apart by their
 * type. Most carry no data, and the rest carry an index, a count, a position or a list of recent
 * items.
 */
package com.fenvatia.fastfitness.common.event;

import com.fenvatia.fastfitness.logic.bean.HomeBean;

import java.util.List;

public class FastEvents {
    public static class IndexSelectedEvent {
        public int index;

        public IndexSelectedEvent(int index) {
            this.index = index;
        }
    }

    public static class SyncEvent {

    }

    public static class CollectChangedEvent {

    }

    public static class CountChangedEvent {

        public int count;

        public CountChangedEvent(int count) {
            this.count = count;
        }
    }
    // 用户资料变化事件
    public static class UserInfoChangedEvent {

    }
    // 运动完成事件
    public static class ExerciseFinishedEvent {

    }

    public static class PositionChangedEvent {

        /**
         * The field is package-private, so code outside this package reads it through getPosition.
         */
        int position;

        public PositionChangedEvent(int position) {
            this.position = position;
        }

        public int getPosition() {
            return position;
        }
    }

    // 计划发生变化
    public static class  PlanChangedEvent {

    }

    public static class ScrollEvent{

    }
    public static class DataLoadedEvent{

    }

    public static class RecentListEvent {
        /**
         * The list has no getter and is package-private, so only code in this package can read it.
         */
        List<HomeBean.RecentListBean> recentList;
        public RecentListEvent(List<HomeBean.RecentListBean> recentList) {
            this.recentList = recentList;

        }
    }

    public static class  RefreshEvent{

    }


}
