package com.garvonix.features.ClassLimit
