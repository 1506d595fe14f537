/*
 * This fragment is the view side of HomeFilesPresenter. It passes scroll-to-bottom, pull to
 * refresh, file taps and nav filter changes to the presenter, which calls back showList,
 * showEmptyState, showLoading and goToFileDetailsScreen. The rows are one flat List<Any> of month
 * headers and ClassMessageContent items, drawn by FilesAdapter. The binding exists only between
 * onCreateView and onDestroyView, so every presenter callback returns early when it is null.
 */
package com.garvonix.features.home.files

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.garvonix.databinding.FragmentFilesBinding
import com.garvonix.databinding.ItemFileBinding
import com.garvonix.features.home.HomeActivity
import com.garvonix.features.home.files.details.FileDetailsActivity
import com.garvonix.features.home.files.models.ClassMessageContent
import com.garvonix.features.home.files.models.FileContent
import com.garvonix.features.mvp.BaseMvpFragment
import com.garvonix.ui.helper.NavFilter
import com.garvonix.utils.DateWrapper

/**
 * The home screen's files tab: files and links shared in the classes, newest first, under month
 * headers. The nav filter narrows it to one class.
 */
class HomeFilesFragment : BaseMvpFragment<HomeFilesPresenter>(), HomeFilesViewer, HomeActivity.FilterInterface {

    /**
     * Set in onCreateView and cleared in onDestroyView, so late presenter callbacks find null and
     * do nothing.
     */
    private var binding: FragmentFilesBinding? = null
    /**
     * The adapter belongs to the fragment, not the view, so rows survive view recreation. Taps go
     * straight to the presenter.
     */
    private val adapter = FilesAdapter { file -> presenter.onFileClick(file) }

    override fun createPresenter(): HomeFilesPresenter = HomeFilesPresenter(HomeFilesRepoImpl())

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val filesBinding = FragmentFilesBinding.inflate(inflater, container, false)
        binding = filesBinding
        // Kept in a local so the scroll listener can ask it for the last visible row.
        val layoutManager = LinearLayoutManager(context)
        filesBinding.filesList.layoutManager = layoutManager
        filesBinding.filesList.adapter = adapter
        filesBinding.filesList.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            // For example, with 20 rows and the last visible index at 19, 19 ≥ 19 asks for more.
            // Each such scroll event calls the presenter again.
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // Only a downward scroll that reaches the last row asks for the next page.
                if (dy > 0 && layoutManager.findLastVisibleItemPosition() >= adapter.itemCount - 1) {
                    presenter.onScrolledToBottom()
                }
            }
        })
        // A refresh only tells the presenter. The spinner is turned off later in
        // showLoading(false).
        filesBinding.filesSwipeRefreshLayout.setOnRefreshListener { presenter.onRefresh() }
        return filesBinding.root
    }

    override fun getScreenName(buffer: Map<String, Any?>): String = "files_list"

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onFilterUpdated(navFilter: NavFilter) {
        // Only the filter's group reaches the presenter.
        presenter.onFilterUpdated(navFilter.group)
    }

    /**
     * This replaces the whole list, hides the empty state and stops both loading indicators.
     */
    override fun showList(content: List<Any>) {
        val filesBinding = binding ?: return
        filesBinding.filesEmptyGroup.visibility = View.GONE
        filesBinding.filesList.visibility = View.VISIBLE
        showLoading(false)
        adapter.setItems(content)
    }

    override fun showEmptyState() {
        val filesBinding = binding ?: return
        showLoading(false)
        // A failed or empty later page keeps the rows already shown.
        if (adapter.itemCount == 0) {
            // The empty state appears only when no rows are shown at all.
            filesBinding.filesList.visibility = View.GONE
            filesBinding.filesEmptyGroup.visibility = View.VISIBLE
        }
    }

    /**
     * During a pull to refresh, isRefreshing is already true, so showLoading(true) keeps the
     * progress bar hidden. showLoading(false) stops both the spinner and the bar.
     */
    override fun showLoading(loading: Boolean) {
        val filesBinding = binding ?: return
        // A pull to refresh shows its own spinner; the progress bar is for the other loads.
        if (!loading) {
            filesBinding.filesSwipeRefreshLayout.isRefreshing = false
        }
        filesBinding.filesProgressBar.visibility =
            if (loading && !filesBinding.filesSwipeRefreshLayout.isRefreshing) View.VISIBLE else View.GONE
    }

    override fun goToFileDetailsScreen(items: ClassMessageContent) {
        // A file opens its details screen; a link opens in whatever app on the device handles it.
        if (items is FileContent) {
            startActivity(FileDetailsActivity.newIntent(requireContext(), items))
            return
        }
        // For a link, a missing or empty url means the tap does nothing.
        val url = items.fileContentUrl
        if (url.isNullOrEmpty()) {
            return
        }
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
        // The view intent is started only if some app resolves it. startActivity would throw
        // without one.
        if (intent.resolveActivity(requireContext().packageManager) != null) {
            startActivity(intent)
        }
    }

    /**
     * Month headers (Strings) and files in one list.
     */
    private class FilesAdapter(private val onFileClick: (ClassMessageContent) -> Unit) :
        RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        private var items: List<Any> = emptyList()

        /**
         * The list is replaced as a whole and every row is redrawn. No per-row diff is computed.
         */
        fun setItems(items: List<Any>) {
            this.items = items
            notifyDataSetChanged()
        }

        override fun getItemCount(): Int = items.size

        /**
         * Any entry that is not ClassMessageContent is drawn as a header.
         */
        override fun getItemViewType(position: Int): Int =
            if (items[position] is ClassMessageContent) TYPE_FILE else TYPE_HEADER

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
            if (viewType == TYPE_FILE) {
                FileVH(ItemFileBinding.inflate(LayoutInflater.from(parent.context), parent, false))
            } else {
                // Header rows are plain TextViews created in code, without a layout file.
                object : RecyclerView.ViewHolder(TextView(parent.context)) {}
            }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val item = items[position]
            // A header shows its value's toString, so month headers must arrive already formatted.
            if (holder is FileVH && item is ClassMessageContent) {
                holder.bind(item, onFileClick)
            } else {
                (holder.itemView as TextView).text = item.toString()
            }
        }

        /**
         * Fills one file row from a ClassMessageContent.
         */
        private class FileVH(private val binding: ItemFileBinding) : RecyclerView.ViewHolder(binding.root) {
            fun bind(file: ClassMessageContent, onFileClick: (ClassMessageContent) -> Unit) {
                // Name and metadata are shown as given. For files, the extensions default missing
                // values to empty strings.
                binding.fileTitleView.text = file.fileName
                binding.fileDescriptionView.text = file.fileMetadata
                // A date that does not parse leaves the date line empty.
                binding.fileDateView.text = DateWrapper.get().getDateOfString(file.baseClassMessageContent().createdAt)
                    ?.let { DateWrapper.get().getDetailedFormattedDate(it) }
                    .orEmpty()
                // The listener is set again on each bind, so a recycled row always opens the file
                // it now shows.
                binding.root.setOnClickListener { onFileClick(file) }
            }
        }

        companion object {
            private const val TYPE_HEADER = 0
            private const val TYPE_FILE = 1
        }
    }

    companion object {
        /**
         * Makes newInstance callable as a static method from Java.
         */
        @JvmStatic
        fun newInstance(): HomeFilesFragment = HomeFilesFragment()
    }
}
