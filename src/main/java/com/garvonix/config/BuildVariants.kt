package com.garvonix.config

/**
 * The kinds of build the app is made as: store releases, the pre-release channels (release
 * candidates and latest builds), developers' debug builds and builds for automated runs.
 */
enum class BuildVariants {
    Release,
    Candidate,
    Latest,
    Debug,
    Automation
}
