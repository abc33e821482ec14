package com.garberen.widget.managers

import com.garberen.widget.models.DailyMission
import com.google.gson.reflect.TypeToken

/**
 * 每日任务列表的 Gson 类型令牌
 */
class DailyMissionListToken : TypeToken<List<DailyMission>>()
