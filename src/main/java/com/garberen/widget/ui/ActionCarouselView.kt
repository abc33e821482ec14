package com.garberen.widget.ui

import android.app.Dialog
import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.button.MaterialButton
import kotlin.math.abs
import kotlin.math.min

/**
 * 가로 스크롤 캐러셀 뷰입니다.
 * RecyclerView를 사용하여 화면 중앙에 가장 가까운 아이템을 중앙으로 스냅하고
 * 중앙에서 멀어질수록 아이템을 축소/페이드 아웃합니다.
 */
class ActionCarouselView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * 캐러셀에 표시할 액션 아이템 데이터 클래스입니다.
     * @param id 아이템의 고유 식별자
     * @param emoji 버튼에 표시할 이모지
     * @param label 접근성 설명(contentDescription)으로 쓰이는 라벨
     * @param color 버튼 배경색
     * @param onClick 클릭 시 실행할 액션
     */
    data class ActionItem(
        val id: String,
        val emoji: String,
        val label: String,
        val color: Int,
        val onClick: () -> Unit,
        val dialog: Dialog? = null
    )

    private val recyclerView: RecyclerView
    private val adapter = ActionAdapter(::dpToPx)
    private var actions: List<ActionItem> = emptyList()
    private var currentCenterPosition = 0

    init {
        recyclerView = RecyclerView(context).apply {
            layoutParams = LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT
            )
            clipChildren = false
            clipToPadding = false // 패딩 영역에서 아이템 그리기 허용
            overScrollMode = OVER_SCROLL_NEVER
        }
        
        recyclerView.adapter = adapter
        
        // 커스텀 LayoutManager를 설정하여 가로 스크롤을 강제합니다.
        recyclerView.layoutManager = ActionCarouselLayoutManager(context)
        
        // 아이템 크기가 80dp이므로 screenWidth/2 - 40dp 만큼의 좌우 패딩을 주면 첫 아이템이 정중앙에 옵니다.
        val screenWidth = resources.displayMetrics.widthPixels
        // This centres an 80dp item. For example, at 1080px wide and density 3, the item is 240px,
        // so the padding is 540 - 120 = 420px on each side.
        val horizontalPadding = screenWidth / 2 - dpToPx(80f) / 2
        recyclerView.setPadding(horizontalPadding, 0, horizontalPadding, 0)
        recyclerView.isNestedScrollingEnabled = false
        
        addView(recyclerView)

        // 스크롤 리스너: 스크롤 중에는 중심과의 거리에 따라 스케일/알파를 동적으로 조절하고
        // 사용자 스크롤이 멈췄을 때는 가장 가까운 아이템을 중앙으로 스냅(snap)합니다.
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            private var isUserScrolling = false

            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                when (newState) {
                    RecyclerView.SCROLL_STATE_IDLE -> {
                        // Programmatic scrolls never pass through DRAGGING, so they never trigger
                        // a snap.
                        if (isUserScrolling) {
                            isUserScrolling = false
                            // Snapping only follows a user drag. The snap's own smooth scroll also
                            // ends in IDLE, but the flag is already false then, so it does not
                            // snap again. The delay lets the fling settle before child positions
                            // are read.
                            recyclerView.postDelayed(ActionCarouselTask(this@ActionCarouselView, 2), 50)
                        }
                    }
                    RecyclerView.SCROLL_STATE_DRAGGING -> {
                        isUserScrolling = true
                    }
                }
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                updateItemsScale()
            }
        })
    }

    /**
     * 액션 목록을 설정하고 어댑터를 갱신한 뒤, 잠시 후 첫 아이템으로 스크롤합니다.
     */
    fun setActions(items: List<ActionItem>) {
        actions = items
        adapter.submitList(items)
        // The delay lets the new items be laid out first, so width and children are available for
        // the scroll and the scale pass.
        postDelayed(ActionCarouselTask(this, 1), 100)
    }

    fun scrollToFirstIfNotEmpty() {
        if (actions.isNotEmpty()) {
            scrollToPosition(0, false)
        }
    }

    /**
     * 중앙에 가장 가까운 아이템을 찾아 중앙으로 스냅(snap)합니다.
     */
    fun snapToCenter() {
        val centerX = recyclerView.width / 2
        val childCount = recyclerView.childCount
        // With no children, this stays 0, and the snap goes to the first item.
        var closestChild = 0
        var closestDist = Int.MAX_VALUE

        for (i in 0 until childCount) {
            val child = recyclerView.getChildAt(i) ?: continue
            val childCenter = (child.left + child.right) / 2
            val dist = abs(centerX - childCenter)
            if (dist < closestDist) {
                closestDist = dist
                // This may be NO_POSITION (-1) for a child being removed. scrollToPosition ignores
                // negative positions, so that case does nothing.
                closestChild = recyclerView.getChildAdapterPosition(child)
            }
        }

        currentCenterPosition = closestChild
        scrollToPosition(closestChild, true)
    }

    /**
     * 지정한 위치의 아이템으로 스크롤합니다. smooth가 true이면 부드럽게 이동합니다.
     */
    private fun scrollToPosition(position: Int, smooth: Boolean) {
        if (position < 0 || position >= actions.size) return

        val layoutManager = recyclerView.layoutManager as? LinearLayoutManager ?: return
        // This is half of the RecyclerView's own width, not of the display. The
        // offset matches the init padding only when the view spans the screen.
        val halfWidth = recyclerView.width / 2
        val horizontalPadding = halfWidth - dpToPx(80f) / 2
        
        if (smooth) {
            // 애니메이션이 적용된 부드러운 스냅 이동
            recyclerView.smoothScrollToPosition(position)
        } else {
            // The offset counts from the start padding, so the padding already there is taken off;
            // the item's left edge then lies on the padding line, which centres an 80dp item.
            layoutManager.scrollToPositionWithOffset(position, horizontalPadding - recyclerView.paddingStart)
        }

        // 짧은 지연 후 아이템 스케일/알파를 다시 계산
        // This runs after the scroll has applied, so the new child positions drive the scale.
        // Scrolling also reaches it through onScrolled.
        recyclerView.postDelayed(ActionCarouselTask(this, 0), 50)
    }

    /**
     * 컨테이너 중심과 각 아이템의 거리를 계산하여 크기 비율(Scale)과 투명도(Alpha)를 조정합니다.
     * 중앙 아이템은 최대 1.3배, 멀어질수록 0.7배로 스케일링합니다.
     */
    fun updateItemsScale() {
        val centerX = recyclerView.width / 2f
        val childCount = recyclerView.childCount

        for (i in 0 until childCount) {
            val child = recyclerView.getChildAt(i) ?: continue
            // Only MaterialButton children are scaled. Those are the only views the adapter
            // creates.
            if (child !is MaterialButton) continue

            val childCenter = (child.left + child.right) / 2f
            val scrollOffset = childCenter - recyclerView.scrollX
            val distance = centerX - scrollOffset
            
            // distance가 0일 때 가중치 1.0 (최대 스케일)
            val weight = (1.0f - min(abs(distance) / (recyclerView.width / 2f), 1f)).coerceAtLeast(0f)

            // 중앙에 있을 때는 1.3배 크기, 멀어질수록 0.7배로 줄어듦
            val scale = 0.7f + (0.6f * weight)
            child.scaleX = scale
            child.scaleY = scale

            // 중앙에 있을수록 고도와 그림자를 높임
            child.elevation = 32f * weight
            child.translationZ = 16f * weight

            // 시각적 페이드 효과 (가중치에 따라 알파값 변경)
            val alpha = 0.4f + (0.6f * weight)
            child.alpha = alpha

            // 활성화 상태 설정 (중앙에 가까울 때만 클릭 가능)
            val isClickable = (weight > 0.9f)
            child.isEnabled = isClickable
        }
    }

    /**
     * dp 단위를 픽셀 단위로 변환합니다.
     */
    private fun dpToPx(dp: Float): Int {
        // This truncates toward zero. For example, 80dp at density 2.625 gives 210px.
        return (dp * resources.displayMetrics.density).toInt()
    }

    class ActionAdapter(private val dpToPx: (Float) -> Int) : RecyclerView.Adapter<ActionAdapter.ViewHolder>() {
        private var items: List<ActionItem> = emptyList()

        fun submitList(newItems: List<ActionItem>) {
            items = newItems
            // Every item is rebound in full. No diff is computed between the old and new lists.
            notifyDataSetChanged()
        }

        override fun getItemCount(): Int = items.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            val button = MaterialButton(parent.context).apply {
                id = View.generateViewId()
                val size = dpToPx(80f)
                val margin = dpToPx(16f) // 좌우 16dp 마진 추가
                layoutParams = RecyclerView.LayoutParams(size, size).apply {
                    marginStart = margin
                    marginEnd = margin
                }
                textSize = 32f
                cornerRadius = dpToPx(40f)
                // The base elevation is 0, so depth comes only from the weight set in
                // updateItemsScale.
                elevation = 0f
            }
            return ViewHolder(button)
        }

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            holder.bind(items[position])
        }

        class ViewHolder(private val button: MaterialButton) : RecyclerView.ViewHolder(button) {
            fun bind(item: ActionItem) {
                button.text = item.emoji
                button.backgroundTintList = ColorStateList.valueOf(item.color)
                button.contentDescription = item.label
                button.setOnClickListener { handleButtonClick(this, item, it) }
            }

            companion object {
                @JvmStatic
                fun handleButtonClick(holder: ViewHolder, item: ActionItem, view: View?) {
                    val button = holder.button
                    // 누르는 애니메이션 효과: 축소 후 원래 크기로 복귀
                    if (button.isEnabled) {
                        // The current scale comes from the distance to centre. It is captured so
                        // the press animation returns to it rather than to 1.0.
                        val originalScale = button.scaleX
                        button.animate().scaleX(originalScale * 0.9f).scaleY(originalScale * 0.9f)
                            .setDuration(100)
                            .withEndAction {
                                button.animate().scaleX(originalScale).scaleY(originalScale)
                                    .setDuration(100)
                                    .start()
                                
                                // 액션 실행
                                button.postDelayed({
                                    // The action runs 50ms after the shrink ends, while the
                                    // grow-back animation is still playing.
                                    item.onClick.invoke()
                                }, 50)
                            }
                            .start()
                    }
                }
            }
        }
    }

    /**
     * 가로 스크롤을 항상 허용하는 커스텀 레이아웃 매니저입니다.
     */
    private class ActionCarouselLayoutManager(context: Context) : LinearLayoutManager(context, HORIZONTAL, false) {
        override fun canScrollHorizontally(): Boolean = true
    }
}
